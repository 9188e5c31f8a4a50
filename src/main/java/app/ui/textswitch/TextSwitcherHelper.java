/*
 * Drives a TextSwitcher so that rapid text requests collapse into occasional updates. Callers
 * store a pending value, and a single main-looper task applies it, animating only after the first
 * text and hiding the switcher when the text is empty. The pending flag keeps at most one delayed
 * task scheduled at a time.
 */
package app.ui.textswitch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import com.cyneno.spotlite.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class TextSwitcherHelper {

    public CharSequence text = null;
    public CharSequence pendingText = null;

    public AtomicBoolean pending = new AtomicBoolean(false);

    public Animation hideAnimation;
    public Animation showAnimation;
    public TextSwitcher switcher;
    public boolean enabled = true;

    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (!pendingText.equals(text)) {
                // The first text is set without a transition; later changes go through setText,
                // which swaps to the switcher's other view.
                if (text != null) {
                    switcher.setText(pendingText);
                } else {
                    switcher.setCurrentText(pendingText);
                }

                text = pendingText;
            }

            // Cleared here so that the next delayed request can schedule a new task.
            pending.set(false);

            if (TextUtils.isEmpty(text)) {
                switcher.setVisibility(View.INVISIBLE);
            } else {
                switcher.setVisibility(View.VISIBLE);
            }
        }
    };

    public TextSwitcherHelper(TextSwitcher switcher, TextViewStyler styler) {
        this.switcher = switcher;

        Context context = switcher.getContext();

        // initialization: set the View Factory

        switcher.setFactory(new TextViewFactory(context, styler));
        // initialization: load and set text animations

        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.mb_hide_text);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.mb_show_text);
        // Show starts once hide ends plus 150 ms; for example, a 300 ms hide gives a 450 ms
        // offset.
        showAnimation.setStartOffset(hideAnimation.getDuration() + 150);
    }

    public final void setTextDelayed(CharSequence newText,
                                boolean updateImmediately) {
        if (!this.enabled) {
            return;
        }

        // While nothing has been shown yet, the first text is always applied at once.
        if (text == null) {
            updateImmediately = true;
        }

        this.pendingText = newText;

        if (updateImmediately) {
            handler.removeCallbacks(updateTask);
            handler.post(updateTask);
        } else {
            // Calls made within the 1500 ms only overwrite pendingText, so requesting A and then B
            // shows only B.
            if (!newText.equals(text) && pending.compareAndSet(false, true)) {
                handler.postDelayed(updateTask, 1500);
            }
        }
    }
}
