/*
 * Runs the solver from the command line: it builds a Sudoku from an 81-character puzzle and an
 * optional solution cap, prints any construction error and exits, otherwise solves, prints the
 * solution count and lists remaining candidates.
 */
import org.cocos2dx.cpp.Sudoku;

/**
 * 调用示例：java -cp target/classes example/SudokuExample.java 数独字符串 [最大解数]
 */
public class SudokuExample {
    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("用法: SudokuExample 81位数独字符串(0为空格) [最大解数]");
            System.exit(2);
        }
        Sudoku sudoku;
        try {
            // Without a second argument the cap is 1; a non-numeric cap throws
            // NumberFormatException, which is caught below like a rejected puzzle.
            sudoku = new Sudoku(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 1);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            System.exit(1);
            // The compiler does not know System.exit never returns, so this return keeps sudoku
            // definitely assigned at the execute call.
            return;
        }
        sudoku.execute();
        System.out.println("解数: " + sudoku.getCount());
        sudoku.outputCandidature();
    }
}
