/*
 * Wraps an optional text. toString shows the text in angle brackets only when it was given at
 * construction, and otherwise falls back to Object's default. getInstance lazily creates one
 * shared text-less instance.
 */
package app.form;

public class Sentinel {

    public String text;

    public static Sentinel instance;

    // 1 when created with a text, 0 otherwise
    public final int kind;

    public Sentinel(){
        kind = 0;
    }

    public Sentinel(String text){
        kind = 1;
        this.text = text;
    }

    public static Sentinel getInstance() {
        if (instance == null) {
            instance = new Sentinel();
        }
        return instance;
    }

    @Override
    public String toString() {
        if (kind != 1){
            return super.toString();
        } else {
            return '<' + text + '>';
        }
    }
}
