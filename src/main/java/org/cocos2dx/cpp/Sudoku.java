/*
 * Solves a 9x9 Sudoku read from an 81-digit string, where 0 marks an empty cell. Two arrays are
 * shared by all methods: matrix holds the placed digits, and candidature holds, for each empty
 * cell, a string of the digits still possible there. The constructor parses, validates and seeds
 * the candidates. The public execute() then repeats logical passes (single, exclude,
 * nakedPairsCut, nakedTriplesCut) that fill cells and shrink candidates until none reports
 * progress, and finishes with recursive backtracking that counts solutions up to maxCount.
 * Progress and every placement are printed to standard output.
 */
package org.cocos2dx.cpp;

import java.util.HashSet;
import java.util.Set;

public class Sudoku {
    /**
     * Indexed [row][column]; 0 means empty, 1-9 is a placed digit.
     */
    private int[][] matrix = new int[9][9]; // 数独矩阵
    /**
     * Each entry is a string of distinct digit characters in the order they were found, for
     * example "158"; entries for cells given in the input string stay null because initCandidature
     * skips them, so readers test matrix == 0 before touching an entry.
     */
    private String[][] candidature = new String[9][9]; // 各空格候选数
    /**
     * Incremented by execute(int, int) each time it reaches a full grid.
     */
    private int count = 0;      // 计算出的解数
    /**
     * The backtracking search stops as soon as count equals this value.
     */
    private int maxCount = 1;   // 要计算的最大解数
 
    /**
     * Leaves the grid all zeros and every candidate entry null, because neither init nor
     * initCandidature runs.
     */
    public Sudoku() {
    }
 
    /**
     * The steps run in a fixed order: parse into matrix, print the given grid, clamp maxCount,
     * reject duplicate givens, then build candidates. initCandidature can already place digits, so
     * matrix may differ from the input once the constructor returns.
     */
    public Sudoku(String str, int maxCount) throws Exception {
        // A length of 81 together with the digits-only pattern guarantees that each character
        // parses to a single value from 0 to 9.
        if (str == null || str.length() != 81 || !str.matches("[0-9]+")) {
            throw new Exception("必须为81位长度的纯数字字符串");
        }
        this.init(str);  //初始化数独矩阵的值
        this.output();
        // Any value of zero or below becomes 1; for example, passing 0 asks for one solution.
        this.maxCount = (maxCount <= 0 ? 1 : maxCount);
        if (!this.isValid()) {
            throw new Exception("无效数独(有数字重复)");
        }
        if (!this.initCandidature()) {
            throw new Exception("不合格数独（无解数独）");
        }
    }
 
    /**
     * Asks the search to stop at the first solution.
     */
    public Sudoku(String str) throws Exception {
        this(str, 1);
    }
 
    public int getCount() {
        return count;
    }
 
    // 初始化逻辑
    private void init(String str) {
        // Character i goes to row i / 9 and column i % 9; for example, i = 40 lands at (4, 4), the
        // centre cell.
        for (int i = 0; i < str.length(); i++) {
            matrix[i / 9][i % 9] = Integer.parseInt(str.substring(i, i + 1));
        }
        return;
    }
 
    // 判断初始给定数独的有效性
    private boolean isValid() {
        // The three sets are reused for each of the nine units, and Set.add returning false
        // signals a digit already seen in that unit.
        Set<Integer> set1 = new HashSet<Integer>();
        Set<Integer> set2 = new HashSet<Integer>();
        Set<Integer> set3 = new HashSet<Integer>();
        // The same i serves at once as row index, column index and box index, so one pass over i
        // checks all 27 units.
        for (int i = 0; i < 9; i++) {
            set1.clear(); // 清空行扫描结果集
            set2.clear(); // 清空列扫描结果集
            set3.clear(); // 清空3*3宫扫描结果集（通用公式$i/3*3+$j/3和$i%3*3+$j%3）
            for (int j = 0; j < 9; j++) {
                // Zeros are skipped, so an empty cell is never counted as a duplicate.
                if (matrix[i][j] > 0 && !set1.add(matrix[i][j])) {
                    System.out.println(String.format("数独无效,第%d行重复！", (i + 1)));
                    return false;
                }
                if (matrix[j][i] > 0 && !set2.add(matrix[j][i])) {
                    System.out.println(String.format("数独无效,第%d列重复！", (i + 1)));
                    return false;
                }
                // For box i = 4 and j = 5 the cell is row 4/3*3 + 5/3 = 4 and column 4%3*3 + 5%3 =
                // 5; box 4 covers rows 3-5 and columns 3-5.
                if (matrix[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3] > 0 && !set3.add(matrix[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3])) {
                    System.out.println(String.format("数独无效,第%d宫重复！", (i + 1)));
                    return false;
                }
            }
        }
        return true;
    }
 
    // 初始化候选数,并实施唯一法(余)直接填数
    private boolean initCandidature() throws Exception {
        // Returning false makes the constructor throw.
        int num;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // Given cells get no candidate string.
                if (matrix[i][j] > 0) {
                    continue;
                }
                candidature[i][j] = "";
                // check reads the current matrix, which includes digits placed earlier in this
                // same scan, so later cells never receive a digit that has already been forced.
                for (int k = 1; k <= 9; k++) {
                    if (check(i, j, k)) {
                        candidature[i][j] += k;
                    }
                }
                // 空格没有候选数则无解
                if (candidature[i][j] == null || candidature[i][j].length() == 0) {
                    // An empty cell for which no digit 1-9 passes check means the grid cannot be
                    // completed.
                    return false;
                }
                // A lone candidate is placed at once. deleteCandidature then strips that digit
                // from peers that were already scanned and still list it.
                if (candidature[i][j].length() == 1) {
                    num = Integer.parseInt(candidature[i][j]);
                    matrix[i][j] = num;
                    System.out.println(String.format("唯一(余)法必填项(%d,%d,%d)", i, j, num));
                    deleteCandidature(i, j, num);
                }
            }
        }
        return true;
    }
 
    // 行、列、宫优化候选数
    private boolean deleteCandidature(int x, int y, int num) {
        boolean pret = false;
        for (int k = 0; k < 9; k++) {
            if ((matrix[x][k] == 0) && (candidature[x][k] != null) && (candidature[x][k].contains("" + num))) {
                candidature[x][k] = candidature[x][k].replace("" + num, "");
                pret = true;
            }
            if ((matrix[k][y] == 0) && (candidature[k][y] != null) && (candidature[k][y].contains("" + num))) {
                candidature[k][y] = candidature[k][y].replace("" + num, "");
                pret = true;
            }
            // For x = 4, y = 7, k = 5 the box cell is row 3 + 1 = 4 and column 6 + 2 = 8.
            if ((matrix[x / 3 * 3 + k / 3][y / 3 * 3 + k % 3] == 0) && (candidature[x / 3 * 3 + k / 3][y / 3 * 3 + k % 3] != null) && (candidature[x / 3 * 3 + k / 3][y / 3 * 3 + k % 3].contains(num + ""))) {
                candidature[x / 3 * 3 + k / 3][y / 3 * 3 + k % 3] = candidature[x / 3 * 3 + k / 3][y / 3 * 3 + k % 3].replace(num + "", "");
                pret = true;
            }
        }
        return pret;
    }
 
    // 唯一法(候选数只有一个)或唯余法(只有一个空格含候选数num)
    private boolean single() {
        System.out.println("唯一法或唯余法:");
        boolean s = false;
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                // The matrix test comes first because candidature is null for given cells.
                if ((matrix[i][j] == 0) && (candidature[i][j].length() == 1)) {
                    int num = Integer.parseInt(candidature[i][j]);
                    matrix[i][j] = num;
                    System.out.println(String.format("唯一(余)法必填项(%d,%d,%d)", i, j, num));
                    // The pass reports progress only when a placement removed something from a
                    // peer; a placement that changes no peer leaves s false.
                    if (deleteCandidature(i, j, num)) {
                        s = true;
                    }
                }
            }
        }
        return s;
    }
 
    // 区块法(摒除法)
    private boolean exclude() {
        System.out.println("摒除法：");
        boolean s = false;
        int boxFirst = 0, boxSecond = 0;
        // For each digit k and each unit index i, it counts the empty cells in row i, column i and
        // box i whose candidates include k. A count of one forces a placement. Two or three box
        // hits lying in one line let k be removed from the rest of that line.
        for (int k = 1; k <= 9; k++) {
            for (int i = 0; i < 9; i++) {
                // rowCount and rowColumn count and locate k in row i, columnCount and columnRow do so
                // in column i, and boxCount does so in box i. They restart for every i.
                int rowCount = 0, rowColumn = 0, columnCount = 0, columnRow = 0, boxCount = 0, boxLast = 0;
                for (int j = 0; j < 9; j++) {
                    // 行遍历
                    if (matrix[i][j] == 0) {
                        if (candidature[i][j].contains(k + "")) {
                            rowCount++;
                            rowColumn = j;
                        }
                    }
                    // 列遍历
                    if (matrix[j][i] == 0) {
                        if (candidature[j][i].contains(k + "")) {
                            columnCount++;
                            columnRow = j;
                        }
                    }
                    // 宫遍历
                    if (matrix[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3] == 0) {
                        if (candidature[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3].contains(k + "")) {
                            boxCount++;
                            // boxFirst keeps the first box position holding k and boxSecond the second.
                            // boxLast is always the last one seen, so with two hits it equals boxSecond.
                            if (boxCount == 1) {
                                boxFirst = j;
                            }
                            if (boxCount == 2) {
                                boxLast = j;
                                boxSecond = j;
                            } else {
                                boxLast = j;
                            }
                        }
                    }
                }
                // If rowCount is 0, rowColumn stays 0, and the rowCount == 1 test rejects it.
                if ((matrix[i][rowColumn] == 0) && (rowCount == 1)) {
                    matrix[i][rowColumn] = k;
                    System.out.println(String.format("行摒除法必填项(%d,%d,%d)", i, rowColumn, k));
                    if (deleteCandidature(i, rowColumn, k)) {
                        // single() runs right after a placement that changed peers, so the
                        // placement spreads before the next unit is examined; s is taken only from
                        // its result.
                        if (this.single()) {
                            s = true;
                        }
                    }
                }
                // Row i and column i cross at (i, i). If the row step just placed k there, the
                // matrix test stops the column step from placing it again.
                if ((matrix[columnRow][i] == 0) && (columnCount == 1)) {
                    matrix[columnRow][i] = k;
                    System.out.println(String.format("列摒除法必填项(%d,%d,%d)", columnRow, i, k));
                    if (deleteCandidature(columnRow, i, k)) {
                        if (this.single()) {
                            s = true;
                        }
                    }
                }
                if ((matrix[i / 3 * 3 + boxLast / 3][i % 3 * 3 + boxLast % 3] == 0) && (boxCount == 1)) {
                    matrix[i / 3 * 3 + boxLast / 3][i % 3 * 3 + boxLast % 3] = k;
                    System.out.println(String.format("宫摒除法必填项(%d,%d,%d)", i / 3 * 3 + boxLast / 3, i % 3 * 3 + boxLast % 3, k));
                    if (deleteCandidature(i / 3 * 3 + boxLast / 3, i % 3 * 3 + boxLast % 3, k)) {
                        if (this.single()) {
                            s = true;
                        }
                    }
                }
                // With two hits, both boxFirst and boxSecond were set during this i, so values
                // kept from an earlier i do not leak in.
                if (boxCount == 2) {
                    // Box positions that share j / 3 lie in one row. For box 4, positions 3 and 5
                    // are cells (4, 3) and (4, 5), flat indices 39 and 41, so every other cell in
                    // row 4 loses k.
                    if ((boxFirst / 3) == (boxSecond / 3)) {
                        // Cells are passed as flat indices row * 9 + column, and -1 for z marks
                        // that only two cells are kept out of the removal.
                        if (this.cutCandidature(((i / 3 * 3 + boxFirst / 3) * 9) + (i % 3 * 3 + boxFirst % 3), (i / 3 * 3 + boxLast / 3) * 9 + i % 3 * 3 + boxLast % 3, -1, k + "", 1, 1)) {
                            s |= this.single();
                            System.out.println(String.format(i + "宫中数字" + k + "恰好只出现在同行的两格：(%d,%d," + candidature[i / 3 * 3 + boxFirst / 3][i % 3 * 3 + boxFirst % 3] + ")(%d,%d," + candidature[i / 3 * 3 + boxLast / 3][i % 3 * 3 + boxLast % 3] + ")", i / 3 * 3 + boxFirst / 3, i % 3 * 3 + boxFirst % 3, i / 3 * 3 + boxLast / 3, i % 3 * 3 + boxLast % 3));
                        }
                    } else if ((boxFirst % 3) == (boxSecond % 3)) {
                        if (this.cutCandidature(((i / 3 * 3 + boxFirst / 3) * 9) + (i % 3 * 3 + boxFirst % 3), (i / 3 * 3 + boxLast / 3) * 9 + i % 3 * 3 + boxLast % 3, -1, k + "", 2, 1)) {
                            s |= this.single();
                            System.out.println(String.format(i + "宫中数字" + k + "恰好只出现在同列的两格：(%d,%d," + candidature[i / 3 * 3 + boxFirst / 3][i % 3 * 3 + boxFirst % 3] + ")(%d,%d," + candidature[i / 3 * 3 + boxLast / 3][i % 3 * 3 + boxLast % 3] + ")", i / 3 * 3 + boxFirst / 3, i % 3 * 3 + boxFirst % 3, i / 3 * 3 + boxLast / 3, i % 3 * 3 + boxLast % 3));
                        }
                    }
                }
                if (boxCount == 3) {
                    // All three hits must share one row, or else one column, for k to be cut from
                    // the rest of that line.
                    if ((boxFirst / 3 == boxSecond / 3) && (boxFirst / 3 == boxLast / 3)) {
                        if (this.cutCandidature(((i / 3 * 3 + boxFirst / 3) * 9) + (i % 3 * 3 + boxFirst % 3), (i / 3 * 3 + boxSecond / 3) * 9 + i % 3 * 3 + boxSecond % 3, (i / 3 * 3 + boxLast / 3) * 9 + i % 3 * 3 + boxLast % 3, k + "", 1, 1)) {
                            s |= this.single();
                            System.out.println(String.format(i + "宫中数字" + k + "恰好只出现在同行的三格：(%d,%d," + candidature[i / 3 * 3 + boxFirst / 3][i % 3 * 3 + boxFirst % 3]
                                            + ")(%d,%d," + candidature[i / 3 * 3 + boxSecond / 3][i % 3 * 3 + boxSecond % 3]
                                            + ")(%d,%d," + candidature[i / 3 * 3 + boxLast / 3][i % 3 * 3 + boxLast % 3] + ")",
                                    i / 3 * 3 + boxFirst / 3, i % 3 * 3 + boxFirst % 3, i / 3 * 3 + boxSecond / 3, i % 3 * 3 + boxSecond % 3, i / 3 * 3 + boxLast / 3, i % 3 * 3 + boxLast % 3));
                        }
                    } else if ((boxFirst % 3 == boxLast % 3) && (boxFirst % 3 == boxSecond % 3)) {
                        if (this.cutCandidature(((i / 3 * 3 + boxFirst / 3) * 9) + (i % 3 * 3 + boxFirst % 3), (i / 3 * 3 + boxSecond / 3) * 9 + i % 3 * 3 + boxSecond % 3, (i / 3 * 3 + boxLast / 3) * 9 + i % 3 * 3 + boxLast % 3, k + "", 2, 1)) {
                            s |= this.single();
                            System.out.println(String.format(i + "宫中数字" + k + "恰好只出现在同列的三格：(%d,%d," + candidature[i / 3 * 3 + boxFirst / 3][i % 3 * 3 + boxFirst % 3]
                                            + ")(%d,%d," + candidature[i / 3 * 3 + boxSecond / 3][i % 3 * 3 + boxSecond % 3]
                                            + ")(%d,%d," + candidature[i / 3 * 3 + boxLast / 3][i % 3 * 3 + boxLast % 3] + ")",
                                    i / 3 * 3 + boxFirst / 3, i % 3 * 3 + boxFirst % 3, i / 3 * 3 + boxSecond / 3, i % 3 * 3 + boxSecond % 3, i / 3 * 3 + boxLast / 3, i % 3 * 3 + boxLast % 3));
                        }
                    }
                }
            }
        }
        return s;
    }
 
    // 三数链删减
    private boolean nakedTriplesCut() {
        System.out.println("三链数删减法：");
        boolean pret = false;
        for (int k = 0; k < 9; k++) {
            // For unit k (row k, column k, box k), it tries every position triple i < j < m among
            // empty cells with at most three candidates, which gives 84 triples per unit. If the
            // union of their candidates has at most three digits, those digits must go in those
            // three cells and can be cut from the unit's other cells.
            for (int i = 0; i < 7; i++) {
                if ((matrix[k][i] == 0) && (candidature[k][i].length() <= 3)) {
                    for (int j = i + 1; j < 8; j++) {
                        if ((matrix[k][j] == 0) && (candidature[k][j].length() <= 3)) {
                            for (int m = j + 1; m < 9; m++) {
                                if ((matrix[k][m] == 0) && (candidature[k][m].length() <= 3)) {
                                    // unionSet keeps each digit once; for example, "12", "23" and
                                    // "13" give "123", which has length 3 and qualifies.
                                    String tmp = this.unionSet(candidature[k][i], candidature[k][j], candidature[k][m]); // 行求并集
                                    if (tmp.length() <= 3) {
                                        System.out.println(String.format(k + "行找到三链数:(%d,%d," + candidature[k][i] + ")(%d,%d," + candidature[k][j] + ")(%d,%d," + candidature[k][m] + "):" + tmp, k, i, k, j, k, m));
                                        if (this.cutCandidature((k * 9) + i, (k * 9) + j, (k * 9) + m, tmp, 1, 1)) {
                                            // Progress counts only if the follow-up single()
                                            // reports it.
                                            if (this.single()) {
                                                pret = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if ((matrix[i][k] == 0) && (candidature[i][k].length() <= 3)) {
                    for (int j = i + 1; j < 8; j++) {
                        if ((matrix[j][k] == 0) && (candidature[j][k].length() <= 3)) {
                            for (int m = j + 1; m < 9; m++) {
                                if ((matrix[m][k] == 0) && (candidature[m][k].length() <= 3)) {
                                    String tmp = this.unionSet(candidature[i][k], candidature[j][k], candidature[m][k]); // 列求并集
                                    if (tmp.length() <= 3) {
                                        System.out.println(String.format(k + "列找到三链数:(%d,%d," + candidature[i][k] + ")(%d,%d," + candidature[j][k] + ")(%d,%d," + candidature[m][k] + "):" + tmp, i, k, j, k, m, k));
                                        if (this.cutCandidature(i * 9 + k, j * 9 + k, m * 9 + k, tmp, 2, 1)) {
                                            if (this.single()) {
                                                pret = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Here i, j and m are positions 0-8 inside box k and are mapped to cells with the
                // same formula that isValid uses.
                if ((matrix[k / 3 * 3 + i / 3][k % 3 * 3 + i % 3] == 0) && (candidature[k / 3 * 3 + i / 3][k % 3 * 3 + i % 3].length() <= 3)) {
                    for (int j = i + 1; j < 8; j++) {
                        if ((matrix[k / 3 * 3 + j / 3][k % 3 * 3 + j % 3] == 0) && (candidature[k / 3 * 3 + j / 3][k % 3 * 3 + j % 3].length() <= 3)) {
                            for (int m = j + 1; m < 9; m++) {
                                if ((matrix[k / 3 * 3 + m / 3][k % 3 * 3 + m % 3] == 0) && (candidature[k / 3 * 3 + m / 3][k % 3 * 3 + m % 3].length() <= 3)) {
                                    String tmp = this.unionSet(candidature[k / 3 * 3 + i / 3][k % 3 * 3 + i % 3], candidature[k / 3 * 3 + j / 3][k % 3 * 3 + j % 3], candidature[k / 3 * 3 + m / 3][k % 3 * 3 + m % 3]); // 宫求并集
                                    if (tmp.length() <= 3) {
                                        System.out.println(String.format(k + "宫找到三链数:(%d,%d,"
                                                        + candidature[k / 3 * 3 + i / 3][k % 3 * 3 + i % 3] + ")(%d,%d,"
                                                        + candidature[k / 3 * 3 + j / 3][k % 3 * 3 + j % 3] + ")(%d,%d,"
                                                        + candidature[k / 3 * 3 + m / 3][k % 3 * 3 + m % 3] + "):" + tmp,
                                                k / 3 * 3 + i / 3, k % 3 * 3 + i % 3, k / 3 * 3 + j / 3, k % 3 * 3 + j % 3, k / 3 * 3 + m / 3, k % 3 * 3 + m % 3));
                                        if (this.cutCandidature((k / 3 * 3 + i / 3) * 9 + k % 3 * 3 + i % 3, (k / 3 * 3 + j / 3) * 9 + k % 3 * 3 + j % 3, (k / 3 * 3 + m / 3) * 9 + k % 3 * 3 + m % 3, tmp, 3, 1)) {
                                            if (this.single()) {
                                                pret = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return pret;
    }
 
    // 数对删减法
    private boolean nakedPairsCut() {
        System.out.println("数对删减法：");
        boolean pret = false;
        for (int k = 0; k < 9; k++) {
            // For unit k it pairs empty cells that have exactly two candidates. A union of length
            // 2 means both cells hold the same two digits, so those digits are cut from the unit's
            // other cells. For example, "37" with "37" qualifies, while "37" with "38" gives "378"
            // and is rejected.
            for (int i = 0; i < 8; i++) {
                if ((matrix[k][i] == 0) && (candidature[k][i].length() == 2)) {
                    for (int j = i + 1; j < 9; j++) {
                        if ((matrix[k][j] == 0) && (candidature[k][j].length() == 2)) {
                            String tmp = this.unionSet(candidature[k][i], candidature[k][j], "");
                            if (tmp.length() == 2) {
                                System.out.println(String.format(k + "行找到数对:(%d,%d," + candidature[k][i] + ")(%d,%d," + candidature[k][j] + ")):" + tmp, k, i, k, j));
                                if (this.cutCandidature((k * 9) + i, (k * 9) + j, -1, tmp, 1, 1)) {
                                    if (this.single()) {
                                        pret = true;
                                    }
                                }
                            }
                        }
                    }
                }
                if ((matrix[i][k] == 0) && (candidature[i][k].length() == 2)) {
                    for (int j = i + 1; j < 9; j++) {
                        if ((matrix[j][k] == 0) && (candidature[j][k].length() == 2)) {
                            String tmp = this.unionSet(candidature[i][k], candidature[j][k], "");
                            if (tmp.length() == 2) {
                                System.out.println(String.format(k + "列找到数对:(%d,%d," + candidature[i][k] + ")(%d,%d," + candidature[j][k] + ")):" + tmp, i, k, j, k));
                                if (this.cutCandidature((i * 9) + k, (j * 9) + k, -1, tmp, 2, 1)) {
                                    if (this.single()) {
                                        pret = true;
                                    }
                                }
                            }
                        }
                    }
                }
                if ((matrix[k / 3 * 3 + i / 3][k % 3 * 3 + i % 3] == 0) && (candidature[k / 3 * 3 + i / 3][k % 3 * 3 + i % 3].length() == 2)) {
                    for (int j = i + 1; j < 9; j++) {
                        if ((matrix[k / 3 * 3 + j / 3][k % 3 * 3 + j % 3] == 0) && (candidature[k / 3 * 3 + j / 3][k % 3 * 3 + j % 3].length() == 2)) {
                            String tmp = this.unionSet(candidature[k / 3 * 3 + i / 3][k % 3 * 3 + i % 3], candidature[k / 3 * 3 + j / 3][k % 3 * 3 + j % 3], "");
                            if (tmp.length() == 2) {
                                System.out.println(String.format(k + "宫找到数对:(%d,%d,"
                                                + candidature[k / 3 * 3 + i / 3][k % 3 * 3 + i % 3] + ")(%d,%d,"
                                                + candidature[k / 3 * 3 + j / 3][k % 3 * 3 + j % 3] + ")):" + tmp,
                                        k / 3 * 3 + i / 3, k % 3 * 3 + i % 3, k / 3 * 3 + j / 3, k % 3 * 3 + j % 3));
                                if (this.cutCandidature((k / 3 * 3 + i / 3) * 9 + k % 3 * 3 + i % 3,
                                        (k / 3 * 3 + j / 3) * 9 + k % 3 * 3 + j % 3, -1, tmp, 3, 1)) {
                                    if (this.single()) {
                                        pret = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return pret;
    }
 
    // 删减候选数keys
    // flag:1为行删减,2为列删减,3为宫删减;z为-1时只有两格(数对)
    // 仅当ty为1时才删减
    private boolean cutCandidature(int x, int y, int z, String keys, int flag, int ty) {
        boolean s = false;
        // 数对、三链数删减
        if (ty == 1) {
            // i walks the nine cells of the unit that contains x. Cells x, y and z (when z is 0 or
            // more) are skipped so the pair or triple keeps its own candidates.
            for (int i = 0; i < 9; i++) {
                switch (flag) {
                    case 1:
                        // 行
                        boolean b1 = (matrix[x / 9][i] == 0) && (i != (x % 9)) && (i != (y % 9));
                        if (z >= 0) { //行的三链数组，双链不需要进入，所以保留z>=0
                            b1 = b1 && i != (z % 9);
                        }
                        if (b1) {
                            // 取余是因为x,y,z传入的是数组的一维索引
                            if (this.deleteKeysFromCandidature(x / 9, i, keys)) {
                                s = true;
                            }
                        }
                        break;
                    case 2:
                        // 列
                        boolean b2 = (matrix[i][x % 9] == 0) && (i != (x / 9)) && (i != (y / 9));
                        if (z >= 0) { //列的三链数组，双链不需要进入，所以保留z>=0
                            b2 = b2 && i != (z / 9);
                        }
                        if (b2) {
                            if (this.deleteKeysFromCandidature(i, x % 9, keys)) {
                                s = true;
                            }
                        }
                        break;
                    case 3:
                        // 宫
                        int s1 = (x / 9 / 3 * 3 + i / 3) * 9 + (x % 9 / 3 * 3 + i % 3);
                        if ((matrix[x / 9 / 3 * 3 + i / 3][x % 9 / 3 * 3 + i % 3] == 0) && (s1 != x) && (s1 != y) && (s1 != z)) {
                            if (this.deleteKeysFromCandidature(x / 9 / 3 * 3 + i / 3, (x % 9 / 3 * 3 + i % 3), keys)) {
                                s = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return s;
    }
 
    // 求并集
    private String unionSet(String tmp1, String tmp2, String tmp3) {
        if (tmp1 == null || tmp2 == null || tmp3 == null) {
            return null;
        }
        char[] tmp = (tmp1 + tmp2 + tmp3).toCharArray();
        Set<Character> set = new HashSet<Character>();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tmp.length; i++) {
            if (set.add(tmp[i])) {
                sb.append(tmp[i]);
            }
        }
        return sb.toString();
    }
 
    // 从候选数中删除某内容
    private boolean deleteKeysFromCandidature(int k, int m, String keys) {
        boolean s = false;
        for (int i = 0; i < keys.length(); i++) {
            String str = keys.substring(i, i + 1);
            if ((matrix[k][m] == 0) && (candidature[k][m].contains(str))) {
                System.out.println(String.format("从(%d,%d)" + candidature[k][m] + "中删除候选数->" + str, k, m));
                candidature[k][m] = candidature[k][m].replace(str, "");
                s = true;
            }
        }
        return s;
    }
 
    // 暴力破解程序
    private boolean execute(int k, int m) {
        boolean flag = false;
		// 从第k行开始找到第一个空格
        outer:
        for (int i = k; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (matrix[i][j] == 0) {
                    k = i;
                    m = j;
                    break outer;
                }
            }
        }
        // If no empty cell was found, k and m keep the values passed in. All rows from k on are
        // then full, so the cell is non-zero and the grid counts as a solution; this is also how a
        // grid solved entirely by deduction is counted.
        if (matrix[k][m] != 0) {
            count++;
            System.out.println("第" + count + "种解:");
            this.output();
            if (count == maxCount) {  // 是否达到了要计算的最大解数
                flag = true;
            }
            return flag;
        }
        // Digits are tried in ascending order, so solutions are found and printed in that order.
        for (int i = 1; i <= 9; i++) {
            if (this.check(k, m, i)) {
                matrix[k][m] = i;
                // (8, 8) is the last cell in scan order, so filling it completes the grid.
                if (k == 8 && m == 8) {
                    count++;
                    System.out.println("第" + count + "种解:");
                    this.output();
                    if (count == maxCount) {  // 是否达到了要计算的最大解数
                        flag = true;
                    } else {
                        matrix[k][m] = 0; // 继续搜索前清空最后一格
                    }
                    return flag;
                }
				// 递归求解下一格，行末时转到下一行开头
				if (this.execute((m < 8 ? k : k + 1), (m < 8 ? m + 1 : 0)))
                    return true;
                // The cell must be reset to 0 before the next digit, because check would otherwise
                // see this cell's own value.
                matrix[k][m] = 0;
            }
        }
        return flag;
    }
 
    /**
     * Deduction runs until no pass changes anything, then backtracking fills whatever remains. The
     * deduction passes read candidature, so they depend on the constructor having run
     * initCandidature.
     */
    public void execute() {
		// 排除法
        boolean flag = true;
        while (flag) {
            boolean f1 = this.single();
            boolean f2 = this.exclude(); 
            boolean f3 = this.nakedPairsCut();
            if (f1 || f2 || f3) {  					// 其中有一个生效了，就继续循环
                flag = true;
            } else {
                flag = false;
            }
            if (!flag) {
                // The costlier triple search runs only when single, exclude and the pair search
                // have all made no progress in this round.
                flag = this.nakedTriplesCut();
            }
            // If triples also made no change, one more single/exclude round decides whether the
            // loop goes on.
            if (!flag) {
                f1 = this.single();
                f2 = this.exclude();
                if (f1 || f2) {  					// 其中有一个生效了，就继续循环
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }
        System.out.println("人工方式求解：");
        this.output();
        // The search starts from (0, 0) and adds to count, stopping at maxCount.
        this.execute(0, 0); 
    }
 
    /**
     * Returns true when digit n appears nowhere in row k, column m or the box of (k, m). For k =
     * 4, m = 7 and i = 5, the box cell checked is (4, 8). The cell (k, m) is part of all three
     * scans, so it must be empty or hold a different digit.
     */
    private boolean check(int k, int m, int n) {
        for (int i = 0; i < 9; i++) {
            if (matrix[k][i] == n || matrix[i][m] == n
                || matrix[k / 3 * 3 + i / 3][m / 3 * 3 + i % 3] == n) {
                return false;
            }
        }
        return true;
    }
 
    /**
     * Prints each row with a space before every group of three columns, and a dashed line after
     * rows 2, 5 and 8.
     */
    public void output() {
        for (int j = 0; j < 9; j++) {
            for (int k = 0; k < 9; k++) {
                if (k % 3 == 0) {
                    System.out.print(" ");
                }
                System.out.print(matrix[j][k]);
            }
            System.out.println();
            if (j % 3 == 2) {
                System.out.println("-------------");
            }
        }
    }
 
    // 输出候选数，可以看到，未得到解时，有残留的候选数
    public void outputCandidature() {
        // Only empty cells are listed, since given cells have no candidate string.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                if (matrix[i][j] == 0) {
                    System.out.println(String.format("候选数(%d,%d)->" + candidature[i][j], i, j));
                }
            }
        }
    }
}
