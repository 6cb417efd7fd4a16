package com.bramerix.customer.db;

import android.content.Context;

import com.bramerix.customer.cache.VoiceCache;

import java.sql.SQLException;
import java.util.List;

public class VoiceCacheDao {
    private CacheDatabase helper = null;

    public VoiceCacheDao(Context context) {
        helper = new CacheDatabase(context);
    }

    /**
     * No uniqueness check is made, so one voice_url can have several rows. That is why
     * findByVoiceUrl takes the last one.
     */
    public void insert(VoiceCache voiceCache) {
        try {
            helper.getVoiceCacheDao().create(voiceCache);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean existsByVoiceUrl(String voiceUrl) {
        try {
            List<VoiceCache> voiceCaches = helper.getVoiceCacheDao().queryForEq("voice_url", voiceUrl);
            if (voiceCaches != null && voiceCaches.size() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Of several rows for the URL, the last one in the result list is returned.
     */
    public VoiceCache findByVoiceUrl(String voiceUrl) {
        try {
            List<VoiceCache> voiceCaches = helper.getVoiceCacheDao().queryForEq("voice_url", voiceUrl);
            if (voiceCaches != null && voiceCaches.size() > 0) {
                return voiceCaches.get(voiceCaches.size() - 1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Points the last stored row for this URL at the given local path. Returns true only if the DAO
     * reports an updated row.
     */
    public boolean updateByVoiceUrl(String voiceUrl, String path) {
        int ret = 0;
        if (existsByVoiceUrl(voiceUrl)) {
            try {
                VoiceCache voiceCache = findByVoiceUrl(voiceUrl);
                voiceCache.path = path;
                ret = helper.getVoiceCacheDao().update(voiceCache);
                if (ret > 0) {
                    return true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
