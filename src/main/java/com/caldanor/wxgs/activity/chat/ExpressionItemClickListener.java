/*
 * Handles taps on ChatActivity's emoji grid. For a normal item, the file name is looked up by
 * reflection as a public static field of SmileUtils, and that field's string is appended to
 * messageInput as smiley text. The delete item removes text before the cursor: a whole emoticon
 * token when the cursor sits right after one, otherwise one character.
 */
package com.caldanor.wxgs.activity.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.caldanor.wxgs.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    final ChatActivity activity;
    private final ExpressionAdapter expressionAdapter;

    ExpressionItemClickListener(ChatActivity activity,
            ExpressionAdapter expressionAdapter) {
        this.activity = activity;
        this.expressionAdapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter item is the file name. It serves both as the SmileUtils field name and as
        // the delete marker.
        String filename = expressionAdapter.getItem(position);
        try {
            // Taps count only while the emoji panel expressionContainer is shown.
            if (activity.expressionContainer.getVisibility() == View.VISIBLE) {

                if (filename != "delete_expression") {
                    String str = "com.caldanor.wxgs.utils.SmileUtils";
                    Class clazz = Class.forName(str);
                    // getField finds only public fields, and get(null) reads a static one. A name
                    // with no such field throws, which ends the tap with no change to the input.
                    Field field = clazz.getField(filename);
                    activity.messageInput
                            .append(com.caldanor.wxgs.utils.SmileUtils
                                    .getSmiledText(
                                            activity,
                                            (String) field.get(null)));
                } else {
                    // With empty text there is nothing to delete, so the delete tap does nothing.
                    if (!TextUtils.isEmpty(activity.messageInput.getText())) {

                        int selectionStart = activity.messageInput
                                .getSelectionStart();
                        // A cursor at position 0 has nothing before it, so nothing is deleted.
                        if (selectionStart > 0) {
                            String body = activity.messageInput.getText()
                                    .toString();
                            String tempStr = body.substring(0,
                                    selectionStart);
                            // i is the last "[" before the cursor and end is one past the last
                            // "]". end > i means a "]" closes that "[", so tempStr.substring(i,
                            // end) is a candidate token.
                            int i = tempStr.lastIndexOf("[");
                            int end = tempStr.lastIndexOf("]") + 1;
                            // a whole emoticon token is removed only when the cursor sits right after it
                            if (i != -1 && end > i) {
                                CharSequence cs = tempStr
                                        .substring(i, end);
                                // Example: text "hi[smile]" with the cursor at 9 gives i=2 and
                                // end=9. If "[smile]" is a SmileUtils key, all seven characters
                                // go. For "[smile]x" with the cursor at 8, end is 7, so only "x"
                                // is deleted. A bracketed span that is not a key also loses only
                                // one character.
                                if (com.caldanor.wxgs.utils.SmileUtils
                                        .containsKey(cs.toString())) {
                                    if (end == selectionStart)
                                        activity.messageInput.getEditableText()
                                                .delete(i, end);
                                    else
                                        activity.messageInput
                                                .getEditableText().delete(
                                                        selectionStart - 1,
                                                        selectionStart);
                                } else
                                    activity.messageInput
                                            .getEditableText().delete(
                                                    selectionStart - 1,
                                                    selectionStart);
                            } else {
                                // There is no "[" before the cursor, or the last "]" comes before
                                // the last "[", so just the character before the cursor is
                                // deleted.
                                activity.messageInput.getEditableText()
                                        .delete(selectionStart - 1,
                                                selectionStart);
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
    }
}
