/*
 * Turns a chapter's HTML-like content into pages and then finds words and sentences inside the
 * resulting page, line and word structure. parseParagraphs extracts <p> text from the body, and
 * splitPages feeds each paragraph to TextLayout in turn, storing the pages on the TextChapter. The
 * lookup methods read textChapter.pages(), so splitPages has to run first. Each word's pageIndex,
 * lineIndex and index are the resume point for the scans. A sentence runs up to and including a
 * word whose isSentenceEndWord is true.
 */
package com.alnedex.hmreader.common.layout;

import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.ChapterElement;
import com.alnedex.hmreader.app.bean.ReadTextLine;
import com.alnedex.hmreader.app.bean.ReadTextPage;
import com.alnedex.hmreader.app.bean.ReadTextWord;
import com.alnedex.hmreader.app.bean.Sentence;
import com.alnedex.hmreader.app.bean.TextChapter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ChapterUtils {

    private static final String TAG = ChapterUtils.class.getSimpleName();

    /**
     * 根据绝对位置来获取句子
     *
     * @param textChapter 章节
     * @param wordOffset  绝对位置
     * @return 含该字所在的句子
     */
    public static Sentence getSentenceAt(TextChapter textChapter, int wordOffset) {
        // Returns null when no word covers the offset, for example when it lies past the chapter's
        // last word.
        ReadTextWord word = getWordAt(textChapter, wordOffset);
        if (word != null) {
            return getSentenceAround(textChapter, word);
        } else {
            return null;
        }
    }

    /**
     * 从word的索引位置开始接着添加完成一个句子(默认word即是首字）
     *
     * @param textChapter 章节
     * @param word        索引位置处
     * @return 句子
     */
    public static Sentence getSentenceFromWord(TextChapter textChapter, ReadTextWord word) {
        // Null input yields null here, while getNextSentence, getSentenceAround and getNextWord
        // throw IllegalArgumentException.
        if (textChapter == null || word == null) {
            return null;
        }
        List<ReadTextWord> words = new ArrayList<>();
        Sentence sentence = null;
        boolean findEndWord = false;                 //是否找到了句末字
        int pageIndex = word.pageIndex,
                lineIndex = word.lineIndex,
                wordIndex = word.index;

        //往后找
        for (int i = pageIndex; i < textChapter.pages().size(); i++) {
            ReadTextPage page = textChapter.pages().get(i);
            int preLineIndex = 0;
            // Only the starting page begins at the word's line, and only the starting line begins
            // at the word's index. Every later page and line starts from 0.
            if (i == word.pageIndex) {
                preLineIndex = lineIndex;
            }
            for (int j = preLineIndex; j < page.getLines().size(); j++) {
                ReadTextLine line = page.getLines().get(j);
                if (line.isBlank()) {   //空白行跳过
                    continue;
                }
                int preWordIndex = 0;
                if (i == word.pageIndex && j == word.lineIndex) {
                    preWordIndex = wordIndex;
                }
                for (int k = preWordIndex; k < line.mTextWords.size(); k++) {
                    ReadTextWord tempWord = line.mTextWords.get(k);
                    words.add(tempWord);
                    // The end word is added before the flag is set, so the sentence includes its
                    // closing punctuation. The flag then breaks all three loops.
                    if (tempWord.isSentenceEndWord()) {
                        findEndWord = true;
                    }
                    if (findEndWord) {
                        break;
                    }
                }
                if (findEndWord) {
                    break;
                }
            }
            if (findEndWord) {
                break;
            }
        }
        //完成句子的拼装
        if (!words.isEmpty()) {
            sentence = new Sentence();
            sentence.setWords(words);
        }
        if (null != sentence) {
            Logging.d(TAG, sentence.getContent());
        }
        return sentence;
    }

    /**
     * 获取下一个句子
     *
     * @param textChapter 章节
     * @param sentence    当前句子
     * @return null表示没有下一个
     */
    public static Sentence getNextSentence(TextChapter textChapter, Sentence sentence) {
        if (textChapter == null || sentence == null) {
            throw new IllegalArgumentException("textChapter and sentence must not be null");
        }
        if (sentence.getWords().isEmpty()) {
            throw new IllegalArgumentException("sentence is empty");
        }
        // The search starts after the current sentence's last word. getNextWord skips sentence-end
        // words, so a run of end marks between two sentences belongs to neither start.
        ReadTextWord word = sentence.getWords().get(sentence.getWords().size() - 1);
        Logging.d(TAG, "最后一个字:" + word.text);
        word = getNextWord(textChapter, word);
        Sentence nextSentence = null;
        if (word == null) {
            Logging.d(TAG, "下一个字为空");
        } else {
            Logging.d(TAG, "下一个字:" + word.text);
            nextSentence = getSentenceFromWord(textChapter, word);
        }
        return nextSentence;
    }

    /**
     * Returns null for empty input. A parse error is caught and printed, and the method then
     * returns whatever elements were added before it, usually an empty list.
     */
    private static List<ChapterElement> parseParagraphs(String xmlContent) {
        if (StringUtils.isEmpty(xmlContent)) {
            return null;
        }

        // Only these tag spellings are lowercased. The later searches for "<html", "<meta" and
        // "body" look for lowercase text only.
        String xml = StringUtils.replaceStr(xmlContent, "<HTML", "<html");
        xml = StringUtils.replaceStr(xml, "HTML>", "html>");
        xml = StringUtils.replaceStr(xml, "<BODY", "<body");
        xml = StringUtils.replaceStr(xml, "BODY>", "body>");
        xml = StringUtils.replaceStr(xml, "<HEAD", "<head");
        xml = StringUtils.replaceStr(xml, "HEAD>", "head>");
        xml = StringUtils.replaceStr(xml, "<TITLE", "<title");
        xml = StringUtils.replaceStr(xml, "TITLE>", "title>");
        xml = StringUtils.replaceStr(xml, "<META", "<meta");
        List<ChapterElement> elements = new ArrayList<ChapterElement>();
        int index = 0;
        int index1 = 0;
        // Drops anything before the html tag, such as an XML declaration. At index 0 there is
        // nothing to cut, and -1 leaves the text unchanged.
        index = xml.indexOf("<html");
        if (index > 0) {
            xml = xml.substring(index);
        }
        /* 移出xml中的Meta标签 */
        index = xml.indexOf("<meta");
        if (index != -1) {
            String value = null;
            int off = 0;
            while (true) {
                index1 = xml.indexOf('>', index);
                if (index1 == -1) {
                    break;
                }
                value = xml.substring(0, index);
                off = index1 + 1;
                StringBuilder builder = new StringBuilder();
                builder.append(value);
                builder.append(xml.substring(off));
                xml = builder.toString();

                index = xml.indexOf("<meta");
                if (index == -1) {
                    break;
                }
            }
        }

        InputStream inStream = null;
        // The do-while(false) block lets the break statements jump straight to the return.
        do {
            DocumentBuilderFactory docbuilder = DocumentBuilderFactory.newInstance();
            try {
                inStream = new ByteArrayInputStream(xml.getBytes());
                DocumentBuilder builder = docbuilder.newDocumentBuilder();
                // 外部实体一律解析为空内容，不做任何外部加载
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });
                Document doc = builder.parse(inStream);
                Element root = doc.getDocumentElement();
                NodeList nodelist = root.getElementsByTagName("body");
                if (nodelist == null) {
                    elements = null;
                    break;
                }
                // Only the direct children of the first body element are examined, so a <p> nested
                // inside another element is not collected.
                NodeList nodelist2 = nodelist.item(0).getChildNodes();
                if (nodelist2 == null) {
                    elements = null;
                    break;
                }

                for (int i = 0; i < nodelist2.getLength(); i++) {
                    Node node = nodelist2.item(i);
                    if (node.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }

                    Element child = (Element) node;
                    String name = child.getNodeName();
                    // Only <p> elements count, and only their first child's value is taken. For
                    // <p>ab<b>c</b>d</p> the result is "ab". A <p> whose first child is an element
                    // has a null value and is skipped.
                    if (name.compareTo("p") == 0) {
                        Node vn = child.getFirstChild();
                        String nodevalue = (vn != null ? vn.getNodeValue() : null);
                        if (nodevalue == null || nodevalue.length() <= 0) {
                            continue;
                        }
                        ChapterElement info = new ChapterElement();
                        elements.add(info);
                        info.src = nodevalue;
                        info.len = nodevalue.length();
                        info.type = 1;
                    }
                }
                // A successful parse leaves the block here, after every body child has been
                // checked.
                break;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (false);

        return elements;
    }

    /**
     * Empty or unparseable content produces one placeholder page built from index 0 and the
     * chapter id. Callers therefore always get at least one page.
     */
    public static void splitPages(TextChapter textChapter) {
        String content = textChapter.content();
        List<ChapterElement> paragraphs = parseParagraphs(content);
        if (paragraphs == null || paragraphs.isEmpty()) {
            ArrayList<ReadTextPage> pages = new ArrayList<>(1);
            pages.add(new ReadTextPage((short) 0, (short) textChapter.getChapterId(), null));
            textChapter.pages(pages);
            return;
        }
        long startTime = System.currentTimeMillis();
        TextLayout textLayout = new TextLayout((short) textChapter.getChapterId());
        int paraCount = paragraphs.size();
        // Each layoutText call returns a value that is passed into the next call. The final
        // paragraph is flagged with true.
        int pageOff = 0;
        for (int i = 0; i < paraCount; i++) {
            String paraText = paragraphs.get(i).src;
            // Line breaks inside a paragraph are removed before layout.
            paraText = paraText.replaceAll("\n", "");
            paraText = paraText.replaceAll("\r", "");
            pageOff = textLayout.layoutText(paraText, pageOff, (i == (paraCount - 1)) ? true : false);
        }
        long endTime = System.currentTimeMillis();
        Logging.d(TAG, "page split cost : " + (endTime - startTime) + "ms");
        // If TextLayout produced no page list, the same single placeholder page as for empty
        // content is used.
        if (textLayout.pages != null) {
            textChapter.pages(textLayout.pages);
        } else {
            ArrayList<ReadTextPage> pages = new ArrayList<>(1);
            pages.add(new ReadTextPage((short) 0, (short) textChapter.getChapterId(), null));
            textChapter.pages(pages);
        }
        Logging.d(TAG, "total text count : " + textChapter.totalTextCount());
        Logging.d(TAG, "total text length : " + textChapter.content().length());
    }

    /**
     * 根据字的绝对位置取出字对象
     */
    public static ReadTextWord getWordAt(TextChapter chapter, int offset) {
        // The name aside, this flag only records that a word was hit, and the loops stop once it
        // is set.
        boolean noNewLines = false;
        ReadTextWord hitWord = null;
        int wordOffset = 0;
        loop0:
        for (ReadTextPage page : chapter.pages()) {
            if (page == null || page.isBlank()) {
                continue;
            }
            for (ReadTextLine line : page.getLines()) {
                if (line.isBlank()) {
                    continue;
                }
                for (ReadTextWord word : line.mTextWords) {
                    // Offsets count characters of non-blank lines on non-blank pages only. Both
                    // ends of the range are inclusive, so a boundary offset matches the earlier
                    // word. With one-character words, offset 1 gives 1 >= 0 and 1 <= 1, which
                    // selects the first word and not the second.
                    if (offset >= wordOffset && offset <= (wordOffset + word.charCount)) {
                        noNewLines = true;
                        hitWord = word;
                    }
                    if (noNewLines) {
                        break;
                    }
                    wordOffset += word.charCount;
                }
                if (noNewLines) {
                    break;
                }
            }
            if (noNewLines) {
                break loop0;
            }
        }
        // Null when the offset is past every counted character.
        return hitWord;
    }

    /**
     * 获取包含该字的句子
     *
     * @param textChapter 章节
     * @param word        字
     * @return 句子
     */
    public static Sentence getSentenceAround(TextChapter textChapter, ReadTextWord word) {
        if (textChapter == null || word == null) {
            throw new IllegalArgumentException("textChapter and word must not be null");
        }
        List<ReadTextWord> words = new ArrayList<>();
        Sentence sentence = null;
        boolean findEndWord = false;                 //是否找到了句末字
        int pageIndex = word.pageIndex,
                lineIndex = word.lineIndex,
                wordIndex = word.index - 1;

        //往前找
        for (int i = pageIndex; i >= 0; i--) {
            ReadTextPage page = textChapter.pages().get(i);
            if (page.isBlank()) {
                continue;
            }
            int preLineIndex = page.getLines().size() - 1;
            if (i == word.pageIndex) {
                preLineIndex = lineIndex;
            }
            for (int j = preLineIndex; j >= 0; j--) {
                ReadTextLine line = page.getLines().get(j);
                if (line.isBlank()) {   //空白行跳过
                    continue;
                }
                int preWordIndex = line.mTextWords.size() - 1;
                if (i == word.pageIndex && j == word.lineIndex) {
                    preWordIndex = wordIndex;
                }
                for (int k = preWordIndex; k >= 0; k--) {
                    ReadTextWord tempWord = line.mTextWords.get(k);
                    // A preceding end word stops the backward scan and is left out, since it
                    // closes the previous sentence. Every other word is inserted at position 0 to
                    // keep reading order.
                    if (tempWord.isSentenceEndWord()) {
                        findEndWord = true;
                    } else {
                        words.add(0, tempWord);
                    }
                    if (findEndWord) {
                        break;
                    }
                }
                if (findEndWord) {
                    break;
                }
            }
            if (findEndWord) {
                break;
            }
        }

        // The flag is reset so the forward scan can find its own end word. For the words 他 来 了 。
        // with 来 given, the backward scan yields 他 and the forward scan adds 来 了 。, giving "他来了。".
        findEndWord = false;
        //往后找
        for (int i = pageIndex; i < textChapter.pages().size(); i++) {
            ReadTextPage page = textChapter.pages().get(i);
            int preLineIndex = 0;
            if (i == word.pageIndex) {
                preLineIndex = lineIndex;
            }
            for (int j = preLineIndex; j < page.getLines().size(); j++) {
                ReadTextLine line = page.getLines().get(j);
                if (line.isBlank()) {   //空白行跳过
                    continue;
                }
                int preWordIndex = 0;
                if (i == word.pageIndex && j == word.lineIndex) {
                    preWordIndex = word.index;
                }
                for (int k = preWordIndex; k < line.mTextWords.size(); k++) {
                    ReadTextWord tempWord = line.mTextWords.get(k);
                    words.add(tempWord);
                    if (tempWord.isSentenceEndWord()) {
                        findEndWord = true;
                    }
                    if (findEndWord) {
                        break;
                    }
                }
                if (findEndWord) {
                    break;
                }
            }
            if (findEndWord) {
                break;
            }
        }

        //完成句子的拼装
        if (!words.isEmpty()) {
            sentence = new Sentence();
            sentence.setWords(words);
        }
        if (null != sentence) {
            Logging.d(TAG, sentence.getContent());
        }
        return sentence;
    }

    /**
     * Offset 0, a null chapter or a blank chapter map to page 0. Page ranges are checked
     * inclusively. When no page contains the offset, the loop runs out and the result equals
     * pageSize(), one past the last index.
     */
    public static int getPageIndexAt(TextChapter textChapter, int wordOffset) {
        if (wordOffset == 0 || textChapter == null || textChapter.isBlank()) {
            return 0;
        }
        int pageIndex = 0;
        for (; pageIndex < textChapter.pageSize(); pageIndex++) {
            ReadTextPage page = textChapter.page(pageIndex);
            if (page == null || page.isBlank()) {
                continue;
            }
            if (page.firstWordOffset() <= wordOffset && wordOffset <= page.lastWordOffset()) {
                break;
            }
        }
        return pageIndex;
    }

    /**
     * 获取下一个字
     *
     * @param textChapter 章节
     * @param word        当前字
     */
    public static ReadTextWord getNextWord(TextChapter textChapter, ReadTextWord word) {
        if (textChapter == null || word == null) {
            throw new IllegalArgumentException("textChapter and word must not be null");
        }
        // The scan starts at the next index on the same line. If the word is last in its line,
        // that loop reads nothing and the scan continues with the next non-blank line from index
        // 0.
        int pageIndex = word.pageIndex,
                lineIndex = word.lineIndex,
                wordIndex = word.index + 1;

        //往后找
        for (int i = pageIndex; i < textChapter.pages().size(); i++) {
            ReadTextPage page = textChapter.pages().get(i);
            int preLineIndex = 0;
            if (i == word.pageIndex) {
                preLineIndex = lineIndex;
            }
            for (int j = preLineIndex; j < page.getLines().size(); j++) {
                ReadTextLine line = page.getLines().get(j);
                if (line.isBlank()) {   //空白行跳过
                    continue;
                }
                int preWordIndex = 0;
                if (i == word.pageIndex && j == word.lineIndex) {
                    preWordIndex = wordIndex;
                }
                for (int k = preWordIndex; k < line.mTextWords.size(); k++) {
                    ReadTextWord tempWord = line.mTextWords.get(k);
                    // Sentence-end words are skipped, so the first word that is not an end mark is
                    // returned. The result is null when only end marks, or nothing, remain.
                    if (tempWord.isSentenceEndWord()) {
                        continue;
                    } else {
                        return tempWord;
                    }
                }
            }
        }
        return null;
    }
}
