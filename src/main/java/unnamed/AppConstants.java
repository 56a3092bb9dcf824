package unnamed;

/** Paths of the app's pages on the account server. */
public class AppConstants {
    public static final String WITHDRAW_PROBLEM_PATH = "page/withdraw-problem";
}
