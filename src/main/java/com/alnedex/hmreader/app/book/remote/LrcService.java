/*
 * Loads and parses Lrc files for audio chapters. loadLrc hands the work to an LrcLoadTask, which
 * obtains the file and calls back into parseLrc. parseLrc reads the file line by line, uses
 * isLrcLine and parseLrcLine to turn matching lines into LrcLine items, and chains the end of each
 * item to the start of the next. It also writes the raw text to the chapter's Lrc path when no
 * file exists there yet.
 */
package com.alnedex.hmreader.app.book.remote;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.ListUtils;
import com.alnedex.hmreader.app.bean.AudioChapter;
import com.alnedex.hmreader.app.bean.AudioLrc;
import com.alnedex.hmreader.app.bean.AudioLrc.LrcLine;
import com.alnedex.hmreader.common.storage.AudioFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LrcService {

    /**
     * 异步加载Lrc并解析
     * @param chapter
     * @param callback
     */
    public void loadLrc(AudioChapter chapter, ActionCallback<AudioLrc> callback) {
        new LrcLoadTask(this, chapter, callback).execute();
    }

    /**
     * 解析Lrc
     *
     * @param inputStream
     */
    AudioLrc parseLrc(AudioChapter chapter, InputStream inputStream) {
        // Returns null when no line parses, so callers see an empty or unreadable file as a
        // failure.
        AudioLrc lrc = new AudioLrc();
        List<LrcLine> lines = new ArrayList<>();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder lrcBuilder = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                lrcBuilder.append(line).append("/r/n");
                //(55.32-55.39)
                //设置Lrc的fromChapterIndex和toChapterIndex
                if (line.contains("-") && ")".equals(line.substring(line.length() - 1))) {
                    String chapterFrom = line.split("-")[0].replace("(", "");
                    String[] chapterFromStrings = chapterFrom.split("\\.");
                    String chapterTo = line.split("-")[1].replace(")", "");
                    String[] chapterToStrings = chapterTo.split("\\.");
                    lrc.setFromChapterIndex(Integer.parseInt(chapterFromStrings[0]));
                    lrc.setToChapterIndex(Integer.parseInt(chapterToStrings[0]));
                }
                if (isLrcLine(line)) {
                    LrcLine lrcLine = parseLrcLine(line);
                    if (lrcLine != null) {
                        // Each new line closes the one before it: the previous line's to becomes
                        // this line's from, so this loop never sets the last line's to.
                        if (!lines.isEmpty()) {
                            LrcLine last = lines.get(lines.size() - 1);
                            last.setTo(lrcLine.getFrom());
                            // Example: a line at 55.80 followed by one at 56.10 gets toProgress
                            // 100, and the new line gets fromProgress 0. If 55.90 follows instead,
                            // the line at 55.80 gets toProgress 90.
                            if (last.getChapterIndex() < lrcLine.getChapterIndex()) { //跨章,设置最后一行toProgress:100，本行fromProgress:0
                                last.setToProgress(100);
                                lrcLine.setFromProgress(0);
                            } else {
                                last.setToProgress(lrcLine.getFromProgress());
                            }
                        }
                        lines.add(lrcLine);
                    }
                }
            }

            //储存下载的的Lrc内容到SD卡
            String chapterLrcPath = AudioFileManager.getInstance().getChapterLrcPath(chapter.getBookId(), chapter.getChapterId());
            // An existing file is left as it is and is not written again.
            if (!new File(chapterLrcPath).exists()) {   //LRC不存在，则将下载的LRC存进SD卡
                FileUtils.writeDataToFile(chapterLrcPath, lrcBuilder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
        if (ListUtils.isEmpty(lines)) {
            lrc = null;
        } else {
            lrc.setLrcItemList(lines);
        }
        return lrc;
    }

    /**
     * 是否为Lrc主体行
     *
     * @param line
     * @return
     */
    private boolean isLrcLine(String line) {
        // A line qualifies only if it holds all four of [, ], ( and ) and its characters 11 to 16
        // parse as a number. A line shorter than 17 characters fails through the caught exception.
        boolean result = false;
        if (line != null && line.contains("[") && line.contains("]")
                && line.contains("(") && line.contains(")")) {
            try {
                Double.parseDouble(line.substring(11, 17));
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 解析主行Lrc
     *
     * @param line
     * @return
     */
    private LrcLine parseLrcLine(String line) {
        LrcLine lrcLine = new LrcLine();
        // Anything other than exactly one "](" separator yields null, which parseLrc skips.
        String[] tokens = line.split("]\\(");
        if (tokens.length == 2) {
            String time = tokens[0].replace("[", "").trim();
            String[] timeArr = time.split(":");
            // With three time parts, only the first two form the displayed time; the from value is
            // built from parts 0 and 1 in every case. A time with a single part throws here, into
            // parseLrc's catch, which ends the reading loop.
            if (timeArr.length == 3) {
                lrcLine.setTime(timeArr[0] + ":" + timeArr[1]);
            }
            lrcLine.setFrom(DateTimeUtil.timeStringToMills(timeArr[0] + ":" + timeArr[1]));

            String progress = tokens[1].split("\\)")[0].trim();
            String[] progresArr = progress.split("\\.");
            // A progress without exactly one dot leaves the chapter index and progress unset. A
            // non-numeric part is logged and skips the fields after it.
            if (progresArr.length == 2) {
                try {
                    lrcLine.setChapterIndex(Integer.parseInt(progresArr[0]));
                    // The digits after the dot are the percentage of the chapter: 55.32 gives
                    // chapter 55 at 32%.
                    float pro = Integer.parseInt(progresArr[1]);
                    lrcLine.setProgress(pro);
                    lrcLine.setFromProgress(pro);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            lrcLine = null;
        }
        return lrcLine;
    }

}
