/*
 * Holds the label, card-art and selected-tick views of one card row, bound with ButterKnife.
 * dispatchItemClick hands a row to an OnItemClickListener. decode builds a string from the
 * encodedChars table using start, length, shift and rotation values. The static counters are
 * shared by every holder and by the adapter, and both dispatchItemClick and decode rewrite them.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.vdca.receivemoney.model.SelectCardRowUiInfo;
import com.pelvinex.android.vmcp.R;

public class SelectCardViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.tvCardNumber)
  AppCompatTextView tvCardNumber;

  @BindView(R.id.ivCardIcon)
  AppCompatImageView ivCardIcon;

  @BindView(R.id.ivCardSelectedIcon)
  AppCompatImageView ivCardSelectedIcon;

  SelectCardViewHolder(View itemView) {
    super(itemView);
    // Binds the annotated fields to views inside this row's itemView.
    ButterKnife.bind(this, itemView);
  }

  /**
   * The counter writes around the call do not change what the listener receives.
   */
  public static void dispatchItemClick(OnItemClickListener listener, SelectCardRowUiInfo uiInfo) {
    opaqueCounter = (opaqueState + 101) % 128;
    listener.onItemClick(uiInfo);
    opaqueCounter = (opaqueState + 31) % 128;
  }

  // Opaque control-flow counters shared with the adapter.
  static int opaqueCounter = 0;
  /**
   * opaqueState starts at 1, so on the first call decode computes flow = 58, which is even.
   */
  static int opaqueState = 1;
  /**
   * The table holds a single char, so start plus length must not exceed 1 or the copy below
   * throws.
   */
  private static char[] encodedChars = {'s'};

  // Rebuilds a string from the character table: copies a slice, rotates it, reverses it and subtracts a shift.
  static String decode(int[] params) {
    // params must contain at least four entries in the order start, length, shift, rotation; a
    // shorter array throws ArrayIndexOutOfBoundsException.
    int start = params[0];
    int length = params[1];
    int shift = params[2];
    int rotation = params[3];
    char[] source = encodedChars;
    char[] chars = new char[length];
    System.arraycopy(source, start, chars, 0, length);
    if (rotation > 0) {
      int flow = opaqueState + 57;
      opaqueCounter = flow % 128;
      if (flow % 2 != 0) {
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 1, length);
        System.arraycopy(copy, 1, chars, length - rotation, rotation);
        System.arraycopy(copy, rotation, chars, 0, length + rotation);
      } else {
        // Left-rotates the slice by rotation places, which must not exceed length. For example,
        // abcd rotated by 1 becomes bcda.
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        System.arraycopy(copy, 0, chars, length - rotation, rotation);
        System.arraycopy(copy, rotation, chars, 0, length - rotation);
      }
    }
    // These counter writes do not change this call's result; they only affect which branch later
    // calls take.
    opaqueState = (opaqueCounter + 33) % 128;
    char[] result = new char[length];
    opaqueCounter = (opaqueState + 55) % 128;
    // Reverses the slice; for example, bcda becomes adcb.
    for (int i = 0; i < length; i++) {
      result[i] = chars[length - i - 1];
    }
    if (shift > 0) {
      opaqueCounter = (opaqueState + 47) % 128;
      for (int i = 0; i < length; i++) {
        // Subtracts the shift, read again as params[2], from each char code; for example, 'e' with
        // shift 1 becomes 'd'.
        result[i] -= params[2];
      }
    }
    return new String(result);
  }
}
