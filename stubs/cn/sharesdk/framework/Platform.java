/*
 * Stand-in for ShareSDK (cn.sharesdk), a host service that can't be had here: written from the
 * app's callers. A place to share to. The stand-in has one, "System", which hands the share to
 * Android's own share chooser (ACTION_SEND).
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;

    public Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Sends the text, title and link through the system share chooser; tells the listener. */
    public void share(ShareParams params, PlatformActionListener listener) {
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            if (params.title != null) {
                send.putExtra(Intent.EXTRA_SUBJECT, params.title);
            }
            StringBuilder text = new StringBuilder();
            if (params.text != null) {
                text.append(params.text);
            }
            String link = params.url != null ? params.url : params.titleUrl;
            if (link != null) {
                text.append(text.length() > 0 ? "\n" : "").append(link);
            }
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
            Intent chooser = Intent.createChooser(send, params.title);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, params.toMap());
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
        }
    }

    /** What is shared: title and its link, text, image link and page link. */
    public static class ShareParams {
        String title;
        String titleUrl;
        String text;
        String imageUrl;
        String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", title);
            map.put("titleUrl", titleUrl);
            map.put("text", text);
            map.put("imageUrl", imageUrl);
            map.put("url", url);
            return map;
        }
    }
}
