/*
 * Checked exception type with no constructors or instance state of its own.
 */
package co.ralrarex.hamsafar.exception;

public class RecentlySyncDoneException extends Exception {

    private static final long serialVersionUID = -4405206821133262155L;


    public static void main(String argv[]) {

    }


}
