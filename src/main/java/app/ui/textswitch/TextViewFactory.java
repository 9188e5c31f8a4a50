/*
 * Builds each child TextView for a ViewSwitcher, centring it first and then letting the supplied
 * styler adjust it.
 */
package app.ui.textswitch;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class TextViewFactory implements ViewSwitcher.ViewFactory {

    public final Context context;
    public final TextViewStyler styler;

    public TextViewFactory(Context context, TextViewStyler styler) {
        this.context = context;
        this.styler = styler;
    }

    @Override
    public View makeView() {

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);

        // This runs after setGravity, so a styler can override the centring.
        styler.apply(textView);

        return textView;
    }

}
