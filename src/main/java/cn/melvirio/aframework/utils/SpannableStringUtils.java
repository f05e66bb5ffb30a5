/*
 * Builds styled text piece by piece. The builder holds one pending text with a pending color and
 * size. commit appends that text with its spans, before append replaces it or create returns.
 * Styles set after an append apply to the piece just appended, and commit resets them, so no style
 * carries over to the next piece.
 */
package cn.melvirio.aframework.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 分段设置样式的文字：样式作用于最后 append 的一段
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private boolean mHasForegroundColor;
        private int mForegroundColor;
        /**
         * -1 marks that no size was set, so passing -1 to setProportion also means no size.
         */
        private float mProportion = -1;

        private Builder(CharSequence text) {
            mText = text;
        }

        /**
         * 文字颜色
         */
        public Builder setForegroundColor(int color) {
            mForegroundColor = color;
            mHasForegroundColor = true;
            return this;
        }

        /**
         * 字体相对大小，如 0.75f
         */
        public Builder setProportion(float proportion) {
            mProportion = proportion;
            return this;
        }

        /**
         * 追加一段文字，之后的样式作用于这一段
         */
        public Builder append(CharSequence text) {
            commit();
            mText = text;
            return this;
        }

        public SpannableStringBuilder create() {
            commit();
            // Returns the builder itself, so a later append or create still changes the text
            // already returned.
            return mBuilder;
        }

        private void commit() {
            if (mText == null) {
                return;
            }
            // start and end cover only the piece appended now. EXCLUSIVE_EXCLUSIVE keeps text
            // appended later out of these spans.
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mHasForegroundColor) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mProportion != -1) {
                mBuilder.setSpan(new RelativeSizeSpan(mProportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mText = null;
            mHasForegroundColor = false;
            mProportion = -1;
        }
    }
}
