/*
 * Edits a four-bubble strip one bubble at a time: the text field shows the selected bubble's text,
 * every edit is written straight into the model, and next or a bubble tap moves the selection.
 * Pressing next on the last bubble saves the model, closes this screen and opens the viewer for
 * the saved record. onCreate sets the model and both animations before refresh and
 * setSelectedBubble run, since those read them. refresh redraws all bubbles, fades empty
 * unselected ones, and adjusts the keyboard and button label to the current position.
 */
package com.gartavan.yeeaah;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.gartavan.yeeaah.db.YeahModel;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

public class YeahCreateActivity extends ActionBarActivity {
    /**
     * Index of the bubble being edited, from 0 to numberOfBubbles minus 1.
     */
    private int selectedBubble = 0;
    /**
     * Has to match the four injected bubbles and the model's slots; every loop and last-bubble
     * check uses it.
     */
    private int numberOfBubbles = 4;

    /**
     * Either loaded by the id passed in the intent or a new record that is not yet saved.
     */
    private YeahModel model;

    @InjectView(R.id.edit_text)
    EditText editText;

    @InjectView(R.id.next)
    Button next;

    @InjectViews({R.id.bubble1,R.id.bubble2,R.id.bubble3, R.id.bubble4})
    List<TextView> bubbles;

    @InjectView(R.id.scroll_container)
    ScrollView scrollContainer;

    /**
     * The pulse on the selected bubble, retargeted on every selection change; unselectedAnimation
     * settles the previous bubble back to scale 1.
     */
    private AnimatorSet selectedAnimation;
    private AnimatorSet unselectedAnimation;



    public static void start(Activity from) {
        // -1 stands for no record, so the screen starts with a new model.
        start(from, -1);
    }

    public static void start(Activity from, long itemId)
    {
        Intent i = new Intent(from, YeahCreateActivity.class);
        // The extra is left out for -1, and onCreate's default of -1 reads that back as a new
        // record.
        if(itemId!=-1)
            i.putExtra("yeahId", itemId);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_create_yeah);
        ButterKnife.inject(this);


        long yeahId = getIntent().getLongExtra("yeahId", -1);
        if(yeahId!=-1)
        {
            model = YeahModel.findById(YeahModel.class, yeahId);
        }else
        {
            model = new YeahModel();
        }

        setClickListeners();
        initSelectedAnimation();

        refresh();
        initEditText();
        // Selection is already 0, so this only scrolls, loads bubble 0's text and refreshes; the
        // pulse started in initSelectedAnimation stays on bubble 0.
        setSelectedBubble(0);
    }

    private void initSelectedAnimation()
    {
        selectedAnimation = new AnimatorSet();

        // Each axis scales 1 to 1.2 and back to 1, repeating without end, so the selected bubble
        // pulses every 2000 ms.
        ObjectAnimator scaleSelectedX = ObjectAnimator.ofFloat(bubbles.get(0), "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator scaleSelectedY = ObjectAnimator.ofFloat(bubbles.get(0), "scaleY", 1f, 1.2f, 1f);
        scaleSelectedX.setRepeatCount(Animation.INFINITE );
        scaleSelectedY.setRepeatCount(Animation.INFINITE );

        selectedAnimation.playTogether(scaleSelectedX, scaleSelectedY);
        selectedAnimation.setDuration(2000l);
        selectedAnimation.setInterpolator(new DecelerateInterpolator());
        // Started here on bubble 0 so the first bubble pulses before any selection change.
        selectedAnimation.start();


        unselectedAnimation = new AnimatorSet();
        // With a single value each animator runs from the current scale to 1, bringing a bubble
        // caught mid-pulse back to normal size over 700 ms.
        ObjectAnimator scaleUnselectedX = ObjectAnimator.ofFloat(bubbles.get(0), "scaleX", 1f);
        ObjectAnimator scaleUnselectedY = ObjectAnimator.ofFloat(bubbles.get(0), "scaleY", 1f);

        unselectedAnimation.playTogether(scaleUnselectedX, scaleUnselectedY);
        unselectedAnimation.setDuration(700l);
    }

    private void initEditText()
    {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires after every change, including the setText in setSelectedBubble; since
            // selectedBubble is updated first, that write stores the bubble's own text back into
            // its own slot.
            @Override
            public void afterTextChanged(Editable s) {
                //store result
                if(TextUtils.isEmpty(s))
                    model.setText(selectedBubble, "");
                else
                    model.setText(selectedBubble, s.toString());

                // Refreshing here makes the bubble mirror the text as it is typed.
                refresh();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Both the Done and Next keyboard actions advance, so Done on the last bubble
                // saves exactly as the button does.
                if((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT))
                {
                    result = true;
                    next();
                }
                return result;
            }
        });
    }

    // -----------------------
    //         LISTENERS
    // -----------------------

    @OnClick(R.id.next)
    public void next()
    {
        // At index 3 of 4 the strip is finished; it is saved before its id is passed to the
        // viewer.
        if(selectedBubble==numberOfBubbles-1)
        {
            model.save();
            finish();
            YeahViewActivity.start(this, model.getId());
        }else
            setSelectedBubble(selectedBubble+1);
    }

    private void setSelectedBubble(int pSelectedBubble)
    {
        int oldSelectedBubble = selectedBubble;
        selectedBubble = pSelectedBubble;
        // Only the upper bound is clamped, so a request for 5 becomes 3; the callers here pass 0
        // or more.
        if(selectedBubble >= numberOfBubbles)
            selectedBubble = numberOfBubbles-1;

        scrollToView(bubbles.get(selectedBubble));

        editText.setText(model.getText(selectedBubble));
        // Puts the cursor after the loaded text so typing appends to it.
        editText.setSelection(editText.length());

        // Re-selecting the same bubble skips the animation swap and leaves its pulse running.
        if(selectedBubble!=oldSelectedBubble)
        {
            selectedAnimation.setTarget(bubbles.get(selectedBubble));
            unselectedAnimation.setTarget(bubbles.get(oldSelectedBubble));
            unselectedAnimation.start();
            selectedAnimation.start();
        }
        refresh();
    }

    private void refresh()
    {
        for(int i=0;i<numberOfBubbles;i++)
        {
            TextView bubble = bubbles.get(i);

            boolean isEmpty = TextUtils.isEmpty(model.getText(i));
            boolean isSelected = selectedBubble == i;
            // Only empty bubbles that are not being edited fade to 0.3 alpha; the selected bubble
            // stays fully opaque even when empty.
            boolean isDefaultHighlight = isEmpty && !isSelected;

            float alphaVal = isDefaultHighlight? 0.3f: 1.0f;
            // Empty bubbles show a run of spaces rather than an empty string.
            CharSequence newText = isEmpty? getBlankHideText() : model.getText(i);

            ObjectAnimator.ofFloat(bubble, "alpha", alphaVal).setDuration(1000).start();
            if(isSelected)
            {
                newText = getEditingText(newText);
            }

            bubble.setText(newText);
        }

        //refresh edittext
        if(selectedBubble==0 || selectedBubble==1)
        {
            // The first two bubbles capitalize sentences; the last two take plain text.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }else
        {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The last bubble gets a Done key and label and earlier ones get Next, matching what next
        // will do.
        if(selectedBubble==numberOfBubbles-1)
        {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            next.setText("Done");
        }else
        {
            editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            next.setText("Next");
        }
    }


    private CharSequence getBlankHideText()
    {
        return "                    ";
    }

    private CharSequence getEditingText(CharSequence original)
    {
        return original;
    }

    private void setClickListeners()
    {
        for(int i=0;i<numberOfBubbles;i++)
        {
            // Copies the loop index into a final local so each listener selects its own bubble.
            final int finalI = i;
            bubbles.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedBubble(finalI);
                }
            });
        }
    }

    /**
     * Scroll to view.
     * @param v the view to scroll to
     */
    protected void scrollToView(View v)
    {
        // A null view is ignored.
        if(v == null)
        {
            return;
        }

        // Scrolls by the vertical gap between the view and the container in window coordinates,
        // less a 50 px margin: a view at y 800 with the container at y 200 scrolls by 550, leaving
        // it 50 px below the container's top.
        int[] viewWindowLocation = new int[2];
        v.getLocationInWindow(viewWindowLocation);
        int[] scrolViewWindowLocation = new int[2];
        scrollContainer.getLocationInWindow(scrolViewWindowLocation);

        // Scroll a position marked by Y
        scrollContainer.smoothScrollBy(0, viewWindowLocation[1] - scrolViewWindowLocation[1] - 50);
    }
}
