/*
 * Lays out HTML chapters with ChapterUtils.splitPages, measuring text under Robolectric's native
 * graphics, and checks the resulting pages, lines and words against the ReadTextDefine geometry.
 * The helpers build a chapter from paragraph strings, flatten it to its non-blank lines and
 * rebuild its text from the laid-out words, so a test can compare positions and characters with
 * its input. Margins, widths and heights are read from ReadTextDefine only after splitPages has
 * run.
 */
package com.alnedex.hmreader.common.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnedex.hmreader.AppTest;
import com.alnedex.hmreader.app.bean.ReadTextDefine;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import com.alnedex.hmreader.app.bean.ReadTextWord;
import com.alnedex.hmreader.app.bean.Sentence;
import com.alnedex.hmreader.app.bean.TextChapter;
import com.alnedex.hmreader.common.prefs.ReadSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** How a chapter's text is laid out into pages, lines and sentences (text measured as on a device). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageLayoutTest extends AppTest {

    /**
     * Holds commas, a full stop and a pair of curly quotation marks, so it exercises punctuation;
     * 36 characters, so two copies make a paragraph of several lines.
     */
    private static final String SENTENCE = "青石镇的街是用青石板铺成的，下过雨以后，石板上会映出“两边屋檐的影子”。";

    /**
     * Runs before each test, so every layout starts from font size 25 and a raised
     * INIT_LAYOUT_PARAM whatever an earlier test left.
     */
    @Before
    public void defaultFont() {
        ReadSettings.setFontSize(25);
        ReadTextDefine.INIT_LAYOUT_PARAM = true;
    }

    /**
     * Wraps each argument in its own p element under a titled body, gives the chapter id 1, and
     * splits it into pages; content must be set before splitPages. With no arguments the body has
     * no paragraphs.
     */
    static TextChapter chapter(String... paragraphs) {
        StringBuilder html = new StringBuilder("<html><head><title>第一章</title></head><body>");
        for (String p : paragraphs) {
            html.append("<p>").append(p).append("</p>");
        }
        TextChapter chapter = new TextChapter();
        chapter.setChapterId(1);
        chapter.content(html.append("</body></html>").toString());
        ChapterUtils.splitPages(chapter);
        return chapter;
    }

    /**
     * Flattens lines in page order and drops blank ones, so index 0 is the chapter's first line of
     * text and tests can index relative to that.
     */
    static List<ReadTextLine> lines(TextChapter chapter) {
        List<ReadTextLine> lines = new ArrayList<>();
        for (ReadTextPage page : chapter.pages()) {
            for (ReadTextLine line : page.getLines()) {
                if (!line.isBlank()) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /**
     * Joins the words of every non-blank line; equality with the input shows no character was lost
     * or repeated, and that indentation lives in x positions rather than in inserted characters.
     */
    static String text(TextChapter chapter) {
        StringBuilder text = new StringBuilder();
        for (ReadTextLine line : lines(chapter)) {
            for (ReadTextWord word : line.mTextWords) {
                text.append(word.text);
            }
        }
        return text.toString();
    }

    /**
     * Throws on a line with no words, so callers pass only lines taken from lines().
     */
    static ReadTextWord last(ReadTextLine line) {
        return line.mTextWords.get(line.mTextWords.size() - 1);
    }

    @Test
    public void paragraphsAreIndentedAndFullLinesJustified() {
        // The first paragraph spans several lines; the second is short enough to fit on one line.
        TextChapter chapter = chapter(SENTENCE + SENTENCE, "短的一段。");
        List<ReadTextLine> lines = lines(chapter);
        int left = ReadTextDefine.VIEW_LEFT_MARGIN;
        int right = ReadTextDefine.VIEW_WIDTH - ReadTextDefine.VIEW_RIGHT_MARGIN;
        // A paragraph's first word starts two Chinese character widths in from the left margin.
        assertEquals(left + 2 * ReadTextDefine.CHINESE_WIDTH, lines.get(0).mTextWords.get(0).x);
        assertEquals(left, lines.get(1).mTextWords.get(0).x);
        // Because the short paragraph takes exactly one line, the second-to-last entry is the last
        // line of the first paragraph.
        ReadTextLine lastOfFirst = lines.get(lines.size() - 2);
        // Every earlier line is force-broken and its last word ends exactly on the right margin,
        // so full lines are justified.
        for (ReadTextLine line : lines.subList(0, lines.size() - 2)) {
            assertTrue(line.mForceBreak);
            assertEquals(right, last(line).x + last(line).width);
        }
        // a paragraph's last line keeps its words side by side
        assertFalse(lastOfFirst.mForceBreak);
        for (int i = 1; i < lastOfFirst.mTextWords.size(); i++) {
            ReadTextWord before = lastOfFirst.mTextWords.get(i - 1);
            assertEquals(before.x + before.width, lastOfFirst.mTextWords.get(i).x);
        }
        // The one-line paragraph is indented like any other.
        ReadTextLine shortParagraph = lines.get(lines.size() - 1);
        assertEquals(left + 2 * ReadTextDefine.CHINESE_WIDTH, shortParagraph.mTextWords.get(0).x);
    }

    @Test
    public void pagesFollowOnAndTheLastEndsWithTheChapter() {
        // Thirty copies of the sentence are 1080 characters, enough for more than three pages.
        StringBuilder long1 = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            long1.append(SENTENCE);
        }
        TextChapter chapter = chapter("开头。", long1.toString(), "最后一句话！");
        String all = "开头。" + long1 + "最后一句话！";
        assertTrue(chapter.pageSize() > 3);
        assertEquals(all, text(chapter));
        // The count covers exactly the characters of the paragraphs, with nothing added for
        // indents or gaps.
        assertEquals(all.length(), chapter.totalTextCount());
        // Word offsets start at 1, and each page begins one past the last offset of the page
        // before it, so no character falls between pages.
        int next = 1;
        int bottom = ReadTextDefine.VIEW_HEIGHT - ReadTextDefine.VIEW_BOTTOM_MARGIN;
        for (ReadTextPage page : chapter.pages()) {
            assertEquals(next, page.firstWordOffset());
            next = page.lastWordOffset() + 1;
            for (ReadTextLine line : page.getLines()) {
                if (!line.isBlank()) {
                    // No line starts below the bottom margin.
                    assertTrue(line.mTextWords.get(0).y <= bottom);
                }
            }
        }
        assertEquals(all.length(), chapter.page(chapter.pageSize() - 1).lastWordOffset());
        // The final character's offset maps back to the last page's index.
        assertEquals(chapter.pageSize() - 1, ChapterUtils.getPageIndexAt(chapter, all.length()));
    }

    @Test
    public void anOpeningMarkNeverEndsALineAndNoCharacterIsLost() {
        // the marks come where lines are full, for the widths of this screen and font
        for (int ascii = 0; ascii <= 12; ascii++) {
            // Eleven Chinese characters followed by 0 to 12 ASCII letters move the opening marks
            // across the points where lines fill up.
            StringBuilder paragraph = new StringBuilder("汉汉汉汉汉汉汉汉汉汉汉");
            for (int i = 0; i < ascii; i++) {
                paragraph.append('a');
            }
            paragraph.append("“引号”结束。（括号）完（续）");
            TextChapter chapter = chapter(paragraph.toString());
            assertEquals(paragraph.toString(), text(chapter));
            for (ReadTextLine line : lines(chapter)) {
                String end = last(line).text;
                // A line may not end with an opening quotation mark or an opening parenthesis.
                assertFalse(paragraph + " line ends with " + end, end.equals("“") || end.equals("（"));
            }
        }
    }

    @Test
    public void noPageHoldsMoreLinesThanFitItsHeight() {
        // paragraphs of one to three lines, so that a paragraph's gap now and then overflows a page
        String[] paragraphs = new String[60];
        for (int i = 0; i < paragraphs.length; i++) {
            // Length is 8 plus i*11 mod 60, so it ranges from 8 to 67 and stays within the 72
            // characters of the doubled sentence; for example i = 1 gives 19 and i = 6 gives 8 +
            // 66 mod 60 = 14.
            paragraphs[i] = (SENTENCE + SENTENCE).substring(0, 8 + i * 11 % 60);
        }
        // The usable page height is what lies between the top and bottom margins.
        int height = ReadTextDefine.VIEW_HEIGHT - ReadTextDefine.VIEW_TOP_MARGIN - ReadTextDefine.VIEW_BOTTOM_MARGIN;
        for (ReadTextPage page : chapter(paragraphs).pages()) {
            int used = 0;
            for (ReadTextLine line : page.getLines()) {
                // Type 2 lines are charged the space height; every other line is charged a font
                // height plus the line margin.
                used += line.type == 2 ? ReadTextDefine.VIEW_SPACE_HEIGHT : ReadTextDefine.VIEW_FONT_HEIGHT + ReadTextDefine.VIEW_LINE_MARGIN;
            }
            assertTrue(used + " > " + height, used <= height);
        }
    }

    @Test
    public void sentencesEndAtTheirMarks() {
        // Four sentences, ending in a full stop, a question mark, an ellipsis and an exclamation
        // mark, then a paragraph with no closing mark.
        TextChapter chapter = chapter("雨停了。街上有人吗？没有……他走了！", "新的一段");
        // The first sentence takes four characters, so offset 6 falls inside the second one.
        Sentence second = ChapterUtils.getSentenceAt(chapter, 6);
        assertEquals("街上有人吗？", second.getContent());
        Sentence third = ChapterUtils.getNextSentence(chapter, second);
        // The sentence ends at the first ellipsis character, and the second one belongs to no
        // sentence.
        assertEquals("没有…", third.getContent());
        // the marks after a sentence's end start no sentence of their own
        assertEquals("他走了！", ChapterUtils.getNextSentence(chapter, third).getContent());
        Sentence lastOne = ChapterUtils.getNextSentence(chapter, ChapterUtils.getNextSentence(chapter, third));
        // A paragraph without an end mark still forms a sentence that runs to the paragraph's end.
        assertEquals("新的一段", lastOne.getContent());
        // There is no next sentence after the chapter's last one.
        assertEquals(null, ChapterUtils.getNextSentence(chapter, lastOne));
    }

    @Test
    public void aChapterWithoutParagraphsIsOneBlankPage() {
        // Built by hand because the body holds only a non-breaking space and no p element.
        TextChapter chapter = new TextChapter();
        chapter.setChapterId(2);
        chapter.content("<html><body>&nbsp;</body></html>");
        ChapterUtils.splitPages(chapter);
        assertEquals(1, chapter.pages().size());
        assertTrue(chapter.isBlank());
        // An offset past any text still maps to the single page.
        assertEquals(0, ChapterUtils.getPageIndexAt(chapter, 5));
    }
}
