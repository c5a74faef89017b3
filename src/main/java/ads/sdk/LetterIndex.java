/*
 * Gives the index letter of a text: the first character of its uppercased pinyin form when that is
 * a letter, "#" otherwise, and a space for null or empty input.
 */
package ads.sdk;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LetterIndex {

  public static String getFirstLetter(String pinyin) {
    if (pinyin == null) {
      return " ";
    } else if (pinyin.length() > 0) {
      String letter = "" + toPinyinInitials(pinyin).charAt(0);
      Matcher m = Pattern.compile("[a-zA-Z]").matcher(letter);
      if (m.matches()) {
        return "" + letter;
      } else {
        return "#";
      }
    } else {
      return " ";
    }
  }

  /**
   * 把文本转换为大写拼音，无法转换时返回 "#"
   */
  private static String toPinyinInitials(String text) {
    ArrayList<PinyinHelper.PinyinToken> tokens = PinyinHelper.getInstance().toTokens(text);
    if (tokens != null && tokens.size() > 0) {
      StringBuilder builder = new StringBuilder();
      for (PinyinHelper.PinyinToken token : tokens) {
        if (2 == token.type) {
          builder.append(token.pinyin);
        } else {
          builder.append(token.original);
        }
      }
      return builder.toString().toUpperCase();
    }
    // With no tokens this "#" becomes the first character, which fails the letter test, so
    // getFirstLetter also returns "#".
    return "#";
  }
}
