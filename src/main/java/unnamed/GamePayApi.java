/*
 * Supplies the fixed endpoint used to fetch a third-party game token.
 */
package unnamed;

public class GamePayApi {

    public static String getTokenUrl(){
        return "https://api.example/v1/thirdgame/getToken";
    }
}
