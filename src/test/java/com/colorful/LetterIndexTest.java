/*
 * Checks that getFirstLetter upper-cases a pinyin or Latin initial, gives "#" for a leading digit
 * and a single space for empty input.
 */
package com.colorful;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ads.sdk.LetterIndex;

public class LetterIndexTest {

    @Test
    public void contactsAreIndexedByTheFirstLetterOfTheirPinyin() {
        assertEquals("Z", LetterIndex.getFirstLetter("张伟"));
        assertEquals("B", LetterIndex.getFirstLetter("bob"));
        assertEquals("#", LetterIndex.getFirstLetter("9 lives"));
        assertEquals(" ", LetterIndex.getFirstLetter(""));
    }
}
