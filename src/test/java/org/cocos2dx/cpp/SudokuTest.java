/*
 * Tests the Sudoku solver through what it prints: capture redirects System.out into an in-memory
 * UTF-8 buffer, grid rebuilds the layout output() prints, and gridAfter reads the 81 digits back
 * out of a log after a marker. newSudoku builds instances inside capture so construction output
 * stays out of the test's view. The tests cover input rejection, counting solutions up to a cap,
 * the logical pass placing only correct digits, and leftover candidates when no solution exists.
 */
package org.cocos2dx.cpp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SudokuTest {
    // 只有唯一解，求解时数对法和三链数法都会生效
    private static final String UNIQUE = "030000000609000003200030050000048015040006039700000004000604008400021006562000900";
    private static final String UNIQUE_SOLUTION = "837465192659712483214839657396248715148576239725193864971654328483921576562387941";
    // 恰有两个解，两解只在(3,7)(3,8)(8,7)(8,8)四格不同
    private static final String TWO_SOLUTIONS = "006239801103508090080610200700000000014397002000800003000026150400903000690051000";
    // 通过构造检查，但无解
    private static final String NO_SOLUTION = "400090750800006029090102400600005090004700600500000007000904032208600500003207000";

    /**
     * Unlike Runnable, this lets captured code throw checked exceptions such as those from the
     * Sudoku constructor.
     */
    interface Job {
        void run() throws Exception;
    }

    /**
     * The finally block restores System.out even when the job throws, and the exception still
     * propagates, which the no-candidate check relies on when it wraps capture in assertThrows.
     */
    private static String capture(Job job) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            job.run();
        } finally {
            System.setOut(original);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** The grid as output() prints it. */
    private static String grid(String digits) {
        // A row "837465192" becomes " 837 465 192", since a space precedes columns 0, 3 and 6; a
        // 13-dash line follows rows 2, 5 and 8, giving 12 lines.
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                sb.append(c % 3 == 0 ? " " : "").append(digits.charAt(r * 9 + c));
            }
            sb.append(System.lineSeparator());
            if (r % 3 == 2) {
                sb.append("-------------").append(System.lineSeparator());
            }
        }
        return sb.toString();
    }

    /** The 81 digits of the first grid printed after the marker. */
    private static String gridAfter(String out, String marker) {
        String rest = out.substring(out.indexOf(marker) + marker.length());
        StringBuilder digits = new StringBuilder();
        for (String line : rest.split("\\R")) {
            // Dash separators are skipped and spaces stripped, and once 81 digits are collected
            // any later grid, such as a printed solution, is ignored.
            if (digits.length() < 81 && !line.startsWith("-")) {
                digits.append(line.replace(" ", ""));
            }
        }
        return digits.toString();
    }

    @Test
    void constructorPrintsGridAndFillsCellsWithOneCandidate() throws Exception {
        // Only cell 0 is blank, so its single remaining candidate must be 8, the first digit of
        // the solution.
        String puzzle = "0" + UNIQUE_SOLUTION.substring(1);
        String out = capture(() -> new Sudoku(puzzle).outputCandidature());
        assertTrue(out.startsWith(grid(puzzle)), out);
        assertTrue(out.contains("唯一(余)法必填项(0,0,8)"), out);
        // No blank cell is left, so no candidate line should appear.
        assertFalse(out.contains("候选数("), out);
    }

    @Test
    void constructorRefusesBadPuzzles() throws Exception {
        // An 80-character string, an 81-character one ending in a non-digit, and null all get the
        // same message.
        for (String bad : new String[] {UNIQUE.substring(1), UNIQUE.substring(1) + "x", null}) {
            Exception e = assertThrows(Exception.class, () -> new Sudoku(bad));
            assertEquals("必须为81位长度的纯数字字符串", e.getMessage());
        }

        // The two 1s sit at (0,0) and (1,1): different rows and columns but the same box, so only
        // the box check can reject it.
        String boxRepeat = "100000000010000000" + "0".repeat(63);
        String out = capture(() -> assertEquals("无效数独(有数字重复)",
                assertThrows(Exception.class, () -> new Sudoku(boxRepeat)).getMessage()));
        assertTrue(out.contains("数独无效,第1宫重复！"), out);

        // Cell (0,8) sees 1 to 8 in its row and 9 at (1,8) in its column, leaving it no candidate.
        String noCandidate = "123456780" + "0".repeat(8) + "9" + "0".repeat(63);
        Exception e = assertThrows(Exception.class, () -> capture(() -> new Sudoku(noCandidate)));
        assertEquals("不合格数独（无解数独）", e.getMessage());
    }

    @Test
    void executeSolvesUniquePuzzleAndKeepsSolution() throws Exception {
        Sudoku sudoku = newSudoku(UNIQUE, 1);
        String out = capture(sudoku::execute);
        assertTrue(out.contains("第1种解:" + System.lineSeparator() + grid(UNIQUE_SOLUTION)), out);
        assertFalse(out.contains("第2种解:"), out);
        assertEquals(1, sudoku.getCount());
        // After execute, output() still prints the solved grid.
        assertEquals(grid(UNIQUE_SOLUTION), capture(sudoku::output));
    }

    @Test
    void logicalStepsPlaceOnlyRightDigits() throws Exception {
        Sudoku sudoku = newSudoku(UNIQUE, 1);
        String out = capture(sudoku::execute);
        assertTrue(out.contains("找到数对") && out.contains("找到三链数"), out);
        // Every cell of the grid printed after the logical pass must be either still 0 or the
        // solution's digit.
        String logical = gridAfter(out, "人工方式求解：");
        assertEquals(81, logical.length(), out);
        for (int i = 0; i < 81; i++) {
            char c = logical.charAt(i);
            assertTrue(c == '0' || c == UNIQUE_SOLUTION.charAt(i), "cell " + i + ": " + out);
        }
    }

    @Test
    void countsSolutionsUpToMaxCount() throws Exception {
        Sudoku several = newSudoku(TWO_SOLUTIONS, 3);
        String out = capture(several::execute);
        assertEquals(2, several.getCount());
        assertTrue(out.contains("第2种解:"), out);

        // A cap of 0 still stops after the first solution found.
        Sudoku stopped = newSudoku(TWO_SOLUTIONS, 0);
        capture(stopped::execute);
        assertEquals(1, stopped.getCount());

        Sudoku unique = newSudoku(UNIQUE, 2);
        capture(unique::execute);
        assertEquals(1, unique.getCount());
    }

    @Test
    void outputLaysOutGroupsOfThree() throws Exception {
        String out = capture(() -> newSudoku(UNIQUE_SOLUTION, 1).output());
        String[] lines = out.split("\\R");
        // Nine rows plus three separators.
        assertEquals(12, lines.length);
        assertEquals(" 837 465 192", lines[0]);
        assertEquals("-------------", lines[3]);
        assertEquals(" 396 248 715", lines[4]);
        assertEquals("-------------", lines[11]);
    }

    @Test
    void noSolutionLeavesCandidates() throws Exception {
        Sudoku sudoku = newSudoku(NO_SOLUTION, 2);
        String logical = gridAfter(capture(sudoku::execute), "人工方式求解：");
        assertEquals(0, sudoku.getCount());
        String out = capture(sudoku::outputCandidature);
        // The solver should list one candidate line per cell the logical pass left blank, and the
        // digit list may be empty.
        long blanks = logical.chars().filter(c -> c == '0').count();
        assertTrue(blanks > 0);
        String[] lines = out.split("\\R");
        assertEquals(blanks, lines.length, out);
        for (String line : lines) {
            assertTrue(line.matches("候选数\\(\\d,\\d\\)->\\d*"), line);
        }
    }

    private static Sudoku newSudoku(String puzzle, int maxCount) throws Exception {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals.
        Sudoku[] made = new Sudoku[1];
        capture(() -> made[0] = new Sudoku(puzzle, maxCount));
        return made[0];
    }
}
