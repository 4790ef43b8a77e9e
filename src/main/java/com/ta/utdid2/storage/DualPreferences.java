package com.ta.utdid2.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.ta.utdid2.common.util.StringUtils;
import com.ta.utdid2.storage.PrefsWrapper.EditorWrapper;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;

public class DualPreferences {

    private SharedPreferences localPrefs = null;

    private PrefsWrapper externalPrefs = null;

    private String prefsName = "";

    private String externalDir = "";

    private boolean primaryMode = false;

    private boolean externalReadable = false;

    private boolean externalWritable = false;

    private Editor localEditor = null;

    private EditorWrapper externalEditor = null;

    private Context mContext = null;

    private ExternalStore externalStore = null;

    private boolean useAltTimestamp = false;

    public DualPreferences(Context context, String externalDir, String prefsName,
        boolean primary, boolean useAlt) {
        long externalTs = 0;
        long localTs = 0;

        this.primaryMode = primary;
        this.useAltTimestamp = useAlt;
        this.prefsName = prefsName;
        this.externalDir = externalDir;

        this.mContext = context;

        if (context != null) {
            this.localPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            localTs = this.localPrefs.getLong("t", 0);
        }

        String extState = null;
        try {
            extState = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(extState)) {
            if (extState.equals(Environment.MEDIA_MOUNTED)) {
                this.externalReadable = this.externalWritable = true;
            } else if (extState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                this.externalReadable = true;
                this.externalWritable = false;
            } else {
                this.externalReadable = this.externalWritable = false;
            }
        } else {
            this.externalReadable = this.externalWritable = false;
        }

        do {
            if (!this.externalReadable && !this.externalWritable) {
                break;
            }

            if (this.mContext == null) {
                break;
            }

            if (StringUtils.isEmpty(externalDir)) {
                break;
            }

            this.externalStore = this.openExternalStore(externalDir);
            if (this.externalStore == null) {
                break;
            }

            try {
                this.externalPrefs = this.externalStore.openPreferences(prefsName, Context.MODE_PRIVATE);
                externalTs = this.externalPrefs.getLong("t", 0);
            } catch (Exception e) {
                break;
            }

            // Copy the newer store over the older one, judged by the commit stamp "t"
            // or, in alt mode, by the "t2" stamp.
            try {
                if (!this.useAltTimestamp) {
                    if (localTs > externalTs) {
                        this.copyToExternal(this.localPrefs, this.externalPrefs);
                        this.externalPrefs = this.externalStore.openPreferences(prefsName, Context.MODE_PRIVATE);
                    } else if (localTs < externalTs) {
                        this.copyToLocal(this.externalPrefs, this.localPrefs);
                        this.localPrefs = this.mContext
                            .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    } else if (localTs == externalTs) {
                        this.copyToExternal(this.localPrefs, this.externalPrefs);
                        this.externalPrefs = this.externalStore.openPreferences(prefsName, Context.MODE_PRIVATE);
                    }
                } else {
                    localTs = this.localPrefs.getLong("t2", 0);
                    externalTs = this.externalPrefs.getLong("t2", 0);
                    if (localTs < externalTs && localTs > 0) {
                        this.copyToExternal(this.localPrefs, this.externalPrefs);
                        this.externalPrefs = this.externalStore.openPreferences(prefsName, Context.MODE_PRIVATE);
                    } else if (localTs > externalTs && externalTs > 0) {
                        this.copyToLocal(this.externalPrefs, this.localPrefs);
                        this.localPrefs = this.mContext
                            .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    } else if (localTs == 0 && externalTs > 0) {
                        this.copyToLocal(this.externalPrefs, this.localPrefs);
                        this.localPrefs = this.mContext
                            .getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                    } else if (externalTs == 0 && localTs > 0) {
                        this.copyToExternal(this.localPrefs, this.externalPrefs);
                        this.externalPrefs = this.externalStore.openPreferences(prefsName, Context.MODE_PRIVATE);
                    } else if (localTs == externalTs) {
                        this.copyToExternal(this.localPrefs, this.externalPrefs);
                        this.externalPrefs = this.externalStore.openPreferences(prefsName, Context.MODE_PRIVATE);
                    }
                }
            } catch (Exception e) {
                break;
            }

            break;
        } while (true);

        // Stamp both stores with a fresh "t2" when they were out of step or new.
        if (localTs != externalTs || (localTs == 0 && externalTs == 0)) {
            long now = System.currentTimeMillis();
            if (!this.useAltTimestamp || (this.useAltTimestamp && localTs == 0 && externalTs == 0)) {
                if (this.localPrefs != null) {
                    Editor e = this.localPrefs.edit();
                    e.putLong("t2", now);
                    e.commit();
                }
                try {
                    if (this.externalPrefs != null) {
                        EditorWrapper e = this.externalPrefs.edit();
                        e.putLong("t2", now);
                        e.commit();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private ExternalStore openExternalStore(String dirName) {
        File extDir = this.ensureExternalDir(dirName);
        if (extDir != null) {
            this.externalStore = new ExternalStore(extDir.getAbsolutePath());
            return this.externalStore;
        } else {
            return null;
        }
    }

    private boolean syncExternal() {
        if (this.externalPrefs != null) {
            boolean result = this.externalPrefs.isUpToDate();
            if (!result) {
                this.commit();
            }
            return result;
        }
        return false;
    }

    public boolean commit() {
        long now = System.currentTimeMillis();

        boolean result = true;

        if (this.localEditor != null) {
            if (!this.useAltTimestamp) {
                if (this.localPrefs != null) {
                    this.localEditor.putLong("t", now);
                }
            }
            boolean commitResult = this.localEditor.commit();
            if (!commitResult) {
                result = false;
            }
        }

        if (this.localPrefs != null && this.mContext != null) {
            this.localPrefs = this.mContext.getSharedPreferences(this.prefsName,
                Context.MODE_PRIVATE);
        }

        String extState = null;
        try {
            extState = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(extState)) {
            if (extState.equals(Environment.MEDIA_MOUNTED)) {
                if (this.externalPrefs == null) {
                    ExternalStore store = this.openExternalStore(this.externalDir);
                    if (store != null) {
                        this.externalPrefs = store.openPreferences(this.prefsName,
                            Context.MODE_PRIVATE);
                        if (!this.useAltTimestamp) {
                            this.copyToExternal(this.localPrefs, this.externalPrefs);
                        } else {
                            this.copyToLocal(this.externalPrefs, this.localPrefs);
                        }
                        this.externalEditor = this.externalPrefs.edit();
                    }
                } else {
                    if (this.externalEditor != null) {
                        if (!this.externalEditor.commit()) {
                            result = false;
                        }
                    }
                }
            }

            if (extState.equals(Environment.MEDIA_MOUNTED)
                || (extState.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.externalPrefs != null)) {
                try {
                    if (this.externalStore != null) {
                        this.externalPrefs = this.externalStore
                            .openPreferences(this.prefsName, Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public String getString(String k) {
        this.syncExternal();
        if (this.localPrefs != null) {
            String v = this.localPrefs.getString(k, "");
            if (!StringUtils.isEmpty(v)) {
                return v;
            }
        }
        if (this.externalPrefs != null) {
            return this.externalPrefs.getString(k, "");
        }
        return "";
    }

    public void putString(String k, String v) {
        if (!StringUtils.isEmpty(k) && !k.equals("t")) {
            this.prepareEditors();

            if (this.localEditor != null) {
                this.localEditor.putString(k, v);
            }

            if (this.externalEditor != null) {
                this.externalEditor.putString(k, v);
            }
        }
    }

    public void remove(String k) {
        if (!StringUtils.isEmpty(k) && !k.equals("t")) {
            this.prepareEditors();

            if (this.localEditor != null) {
                this.localEditor.remove(k);
            }

            if (this.externalEditor != null) {
                this.externalEditor.remove(k);
            }
        }
    }

    private File ensureExternalDir(String dirName) {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            File dir = new File(String.format("%s%s%s", sdcard.getAbsolutePath(), File.separator,
                dirName));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }
        return null;
    }

    private void prepareEditors() {
        if (this.localEditor == null && this.localPrefs != null) {
            this.localEditor = this.localPrefs.edit();
        }

        if (this.externalWritable && this.externalEditor == null && this.externalPrefs != null) {
            this.externalEditor = this.externalPrefs.edit();
        }

        this.syncExternal();
    }

    private void copyToExternal(SharedPreferences src, PrefsWrapper dst) {
        if (src == null || dst == null) {
            return;
        }

        EditorWrapper editor = dst.edit();
        if (editor != null) {
            editor.clear();

            Map<String, ?> data = src.getAll();
            Object maybeValue;
            String key;
            for (Entry<String, ?> entry : data.entrySet()) {
                key = entry.getKey();
                maybeValue = entry.getValue();
                if (maybeValue instanceof String) {
                    editor.putString(key, (String) maybeValue);
                } else if (maybeValue instanceof Integer) {
                    editor.putInt(key, ((Integer) maybeValue).intValue());
                } else if (maybeValue instanceof Long) {
                    editor.putLong(key, ((Long) maybeValue).longValue());
                } else if (maybeValue instanceof Float) {
                    editor.putFloat(key, ((Float) maybeValue).floatValue());
                } else if (maybeValue instanceof Boolean) {
                    editor.putBoolean(key, ((Boolean) maybeValue).booleanValue());
                }
            }
            editor.commit();
        }
    }

    @SuppressWarnings("unchecked")
    private void copyToLocal(PrefsWrapper src, SharedPreferences dst) {
        if (src == null || dst == null) {
            return;
        }

        Editor editor = dst.edit();
        if (editor != null) {
            editor.clear();

            Map<String, ?> data = src.getAll();
            Object maybeValue;
            String key;
            for (Entry<String, ?> entry : data.entrySet()) {
                key = entry.getKey();
                maybeValue = entry.getValue();
                if (maybeValue instanceof String) {
                    editor.putString(key, (String) maybeValue);
                } else if (maybeValue instanceof Integer) {
                    editor.putInt(key, ((Integer) maybeValue).intValue());
                } else if (maybeValue instanceof Long) {
                    editor.putLong(key, ((Long) maybeValue).longValue());
                } else if (maybeValue instanceof Float) {
                    editor.putFloat(key, ((Float) maybeValue).floatValue());
                } else if (maybeValue instanceof Boolean) {
                    editor.putBoolean(key, ((Boolean) maybeValue).booleanValue());
                }
            }
            editor.commit();
        }
    }
}
