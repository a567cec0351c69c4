// Stand-in for the vivo ad SDK, which no registry serves (see README.md): answers loads locally.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

public class VivoAdManager {

    private static VivoAdManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> noFillPosIds = new HashSet<>();
    private String appId;

    public static VivoAdManager getInstance() {
        if (instance == null) {
            instance = new VivoAdManager();
        }
        return instance;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    /** Marks a pos id that no ad fills; only a test calls this. */
    public void setNoFill(String posId, boolean noFill) {
        if (noFill) {
            noFillPosIds.add(posId);
        } else {
            noFillPosIds.remove(posId);
        }
    }

    /** Answers a load later on the main looper: ready when the pos id fills, failed otherwise. */
    public void answer(final String posId, final Runnable ready, final BiConsumer<Integer, String> failed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    failed.accept(1, "VivoAdManager is not initialised with an app id");
                } else if (noFillPosIds.contains(posId)) {
                    failed.accept(2, "no ad fills pos id " + posId);
                } else {
                    ready.run();
                }
            }
        });
    }
}
