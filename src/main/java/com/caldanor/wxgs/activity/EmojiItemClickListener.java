/*
 * Each adapter item is a name. The delete item's name selects deletion; any other name must match
 * a static String field of SmileUtils, whose value is the key rendered into MainActivity's comment
 * input.
 */
package com.caldanor.wxgs.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.caldanor.wxgs.activity.chat.ExpressionAdapter;
import com.caldanor.wxgs.utils.SmileUtils;

/**
 * Puts the tapped emoticon into the comment input, or deletes before the cursor for the delete
 * item (as the chat screen's ExpressionItemClickListener does).
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {
  private final MainActivity activity;
  private final ExpressionAdapter expressionAdapter;

  EmojiItemClickListener(MainActivity activity, ExpressionAdapter expressionAdapter) {
    this.activity = activity;
    this.expressionAdapter = expressionAdapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    String filename = expressionAdapter.getItem(position);
    EditText input = activity.commentEditText;
    try {
      if (!"delete_expression".equals(filename)) {
        // Reflection fails for a name with no such field, and the catch below then leaves the
        // input unchanged.
        String key = (String) SmileUtils.class.getField(filename).get(null);
        input.append(SmileUtils.getSmiledText(activity, key));
      } else if (!TextUtils.isEmpty(input.getText())) {
        int selectionStart = input.getSelectionStart();
        if (selectionStart > 0) {
          String tempStr = input.getText().toString().substring(0, selectionStart);
          int i = tempStr.lastIndexOf("[");
          // Example: text hi[smile] with the cursor at 9 gives i = 2 and end = 9, so a known key
          // removes positions 2 to 9; otherwise only the character at 8 is removed.
          int end = tempStr.lastIndexOf("]") + 1;
          // a whole emoticon token goes only when the cursor sits right after it
          if (i != -1 && end == selectionStart && SmileUtils.containsKey(tempStr.substring(i, end))) {
            input.getEditableText().delete(i, end);
          } else {
            input.getEditableText().delete(selectionStart - 1, selectionStart);
          }
        }
      }
    } catch (Exception e) {
    }
  }
}
