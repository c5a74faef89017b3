/*
 * Runs one shared pinyin4j output format, set once to upper-case pinyin without tone marks, over
 * each char of a text. Every char gives exactly one token, in input order, so the token list has
 * as many entries as the text has chars.
 */
package ads.sdk;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;

/**
 * Splits text into tokens: a Chinese character becomes a type 2 token with its pinyin, any other
 * character a type 1 token of its own.
 */
public class PinyinHelper {
    private static final PinyinHelper INSTANCE = new PinyinHelper();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    public ArrayList<PinyinToken> toTokens(String text) {
        ArrayList<PinyinToken> tokens = new ArrayList<>();
        // The loop goes over UTF-16 chars, so a character outside the Basic Multilingual Plane
        // gives two type 1 tokens, one for each surrogate.
        for (char c : text.toCharArray()) {
            PinyinToken token = new PinyinToken();
            token.original = String.valueOf(c);
            token.type = 1;
            try {
                String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
                // pinyin4j gives no readings for a non-Chinese char. For a character with several
                // readings, only the first is kept, whatever the context.
                if (readings != null && readings.length > 0) {
                    token.type = 2;
                    token.pinyin = readings[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tokens.add(token);
        }
        return tokens;
    }

    public static class PinyinToken {
        public int type;
        public String original;
        public String pinyin;
    }
}
