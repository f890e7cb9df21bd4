/*
 * Runs each download on its own new thread, which streams the URL into a .part file and renames it
 * to the target when complete. Events reach listeners by posting to the main thread through
 * Dispatch. Each posted runnable copies the task's listener list under the manager's lock when it
 * runs, so listeners may be added at any time. Once a task finishes or fails, a release posted
 * after the final event drops its listeners, and the task stays in tasks under its URL with its
 * final state.
 */
package com.iflytek.lab.download2;

import android.content.Context;

import com.iflytek.lab.handler.Dispatch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载任务管理：每个任务在自己的线程里下载，按 url 记住任务，进度和结果在主线程通知监听者。
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final Map<DownloadTask, List<DownloadListener>> listeners = new HashMap<>();

    /**
     * The context is not used; one shared manager is created on the first call.
     */
    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public synchronized DownloadTask getDownloadingTask(String url) {
        // Returns the last task started for url, whatever its state, or null.
        return tasks.get(url);
    }

    public synchronized void registerListener(DownloadTask task, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(task);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(task, list);
        }
        list.add(listener);
    }

    public synchronized void startDownload(final DownloadTask task) {
        // A second start for the same URL replaces the earlier entry and starts another thread.
        tasks.put(task.getUrl(), task);
        task.setDownloadState(DownloadState.DOWNLOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }).start();
        notify(task, new Event() {
            public void send(DownloadListener listener) {
                listener.onDownloadStart();
            }
        });
    }

    private void download(final DownloadTask task) {
        File file = task.getFile();
        File part = new File(file.getPath() + ".part");
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            // This is -1 when the server gives no length, and then no progress events are sent.
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(part);
                byte[] buffer = new byte[8192];
                int count;
                int done = 0;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // done changes on each pass, so the anonymous Event captures this final copy.
                    final int downloaded = done;
                    if (total > 0) {
                        // Multiplies in long: 30,000,000 bytes times 100 would pass the int limit
                        // of 2,147,483,647.
                        task.setPercent((int) (downloaded * 100L / total));
                        notify(task, new Event() {
                            public void send(DownloadListener listener) {
                                listener.onDownloadProgress(downloaded, total, task.getPercent());
                            }
                        });
                    }
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
                connection.disconnect();
            }
            // The target only appears once every byte is written; renameTo reports failure as
            // false, and the exception turns that into the catch path.
            if (!part.renameTo(file)) {
                throw new java.io.IOException("rename " + part);
            }
            task.setPercent(100);
            task.setDownloadState(DownloadState.FINISHED);
            notify(task, new Event() {
                public void send(DownloadListener listener) {
                    listener.onDownloadFinish(task.getFile().getAbsolutePath());
                }
            });
            release(task);
        } catch (Exception e) {
            // Any failure, from connecting through renaming, removes the partial file and reports
            // onDownloadFail.
            part.delete();
            task.setDownloadState(DownloadState.FAILED);
            notify(task, new Event() {
                public void send(DownloadListener listener) {
                    listener.onDownloadFail();
                }
            });
            release(task);
        }
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void release(final DownloadTask task) {
        Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
            @Override
            public void run() {
                // Posted after the last event on the same main-thread handler, so listeners get
                // onDownloadFinish or onDownloadFail before they are removed.
                synchronized (DownloadTaskManager.this) {
                    listeners.remove(task);
                }
            }
        }, 0);
    }

    private void notify(final DownloadTask task, final Event event) {
        Dispatch.getInstance().postDelayedByUIThread(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> list;
                synchronized (DownloadTaskManager.this) {
                    // The copy lets a listener register during delivery without disturbing the
                    // loop.
                    list = listeners.get(task) == null ? new ArrayList<DownloadListener>() : new ArrayList<>(listeners.get(task));
                }
                for (DownloadListener listener : list) {
                    event.send(listener);
                }
            }
        }, 0);
    }
}
