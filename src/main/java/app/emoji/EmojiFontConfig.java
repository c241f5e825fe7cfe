/*
 * Static helpers that are independent of one another and share no mutable state. They locate a
 * system-installed emoji font provider and build a font-request emoji configuration for it, and
 * read the platform's emoji consistency set by reflection. They also hash a package's single
 * signing certificate with SHA1, find the emoji metadata block inside a memory-mapped OpenType
 * font, and turn nested values into org.json trees. The class also exposes a shared decoder and
 * fixed chromaticity and white-point constants for other code to reference.
 */
package app.emoji;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.wrappers.Wrappers;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;

import color.Chromaticity;

import decoding.Decoder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import metadata.FontMetadata;

import org.json.JSONArray;
import org.json.JSONObject;

import reader.ByteBufferReader;

import safety.CrashShield;

import serialization.JsonConverter;

import values.ConvertibleValue;
import values.MapValue;

public abstract class EmojiFontConfig {
    public static final Decoder defaultDecoder = new Decoder();
    /**
     * Single-element array whose entry is the same instance as defaultDecoder, not a separate
     * decoder.
     */
    public static final Decoder[] decoders = {defaultDecoder};
    public static final Chromaticity illuminantC = new Chromaticity(0.31006f, 0.31616f);
    public static final Chromaticity illuminantD50 = new Chromaticity(0.34567f, 0.3585f);
    public static final Chromaticity illuminantD60 = new Chromaticity(0.32168f, 0.33767f);
    public static final Chromaticity illuminantD65 = new Chromaticity(0.31271f, 0.32902f);
    /**
     * White point as an XYZ triple normalised so that Y is 1.0.
     */
    public static final float[] whitePointD50Xyz = {0.964212f, 1.0f, 0.825188f};

    /**
     * Returns null when no system provider answers the LOAD_EMOJI_FONT intent, or when the
     * provider's package can no longer be looked up; otherwise it returns a config bound to that
     * provider's authority and package.
     */
    public static FontRequestEmojiCompatConfig createDefaultConfig(Context context) {
        ProviderInfo providerInfo;
        FontRequestEmojiCompatConfig config = null;
        DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper helper = Build.VERSION.SDK_INT >= 28 ? new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28() : new DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API19();
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        Iterator<ResolveInfo> it = packageManager.queryIntentContentProviders(intent, 0).iterator();
        // Only a font provider installed as a system app is used.
        while (true) {
            if (it.hasNext()) {
                providerInfo = it.next().providerInfo;
                boolean isSystemApp = false;
                if (providerInfo != null) {
                    ApplicationInfo applicationInfo = providerInfo.applicationInfo;
                    if (applicationInfo != null) {
                        int flags = applicationInfo.flags;
                        // The app counts as system only when the FLAG_SYSTEM bit is set; a
                        // provider with a missing providerInfo or applicationInfo is skipped.
                        if ((flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                            isSystemApp = true;
                        }
                    }
                }
                if (isSystemApp) {
                    break;
                }
            } else {
                // Reached when the list is exhausted without a system provider, so a non-system
                // provider found earlier is not kept.
                providerInfo = null;
                break;
            }
        }
        FontRequest fontRequest = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = helper.getSigningSignatures(packageManager, packageName);
                ArrayList certificates = new ArrayList();
                // Every signature goes into one certificate set, so a provider with several
                // signatures must match all of them together.
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                // FontRequest takes a list of alternative certificate sets; singletonList supplies
                // exactly one set.
                fontRequest = new FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates));
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                fontRequest = null;
            }
        }
        if (fontRequest != null) {
            config = new FontRequestEmojiCompatConfig(context, fontRequest);
        }
        return config;
    }

    /**
     * Returns the platform set only if every element is an int[]. An empty or non-conforming set,
     * or any failure (for example the class being absent on the running platform), yields an empty
     * set.
     */
    public static Set loadEmojiConsistencySet() {
        try {
            Method method = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", new Class[0]);
            Object result = method.invoke(null, new Object[0]);
            if (result == null) {
                return Collections.emptySet();
            }
            Set set = (Set) result;
            Iterator it = set.iterator();
            // The loop exits at the first element that is not an int[] and falls through to the
            // empty set; it returns the original set only after every element passes.
            do {
                if (!it.hasNext()) {
                    return set;
                }
            } while (it.next() instanceof int[]);
            return Collections.emptySet();
        } catch (Throwable unused) {
            return Collections.emptySet();
        }
    }

    /**
     * Returns null unless the package has exactly one signing certificate, or when no SHA1 digest
     * can be obtained.
     */
    public static byte[] getSignatureSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
        // NameNotFoundException for an unknown package propagates to the caller rather than
        // becoming null.
        PackageInfo packageInfo = Wrappers.packageManager(context).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null || signatures.length != 1) {
            return null;
        }
        MessageDigest messageDigest;
        int attempt = 0;
        // Up to two attempts to obtain a SHA1 digest.
        while (true) {
            if (attempt >= 2) {
                messageDigest = null;
                break;
            }
            try {
                messageDigest = MessageDigest.getInstance("SHA1");
                if (messageDigest != null) {
                    break;
                }
            } catch (NoSuchAlgorithmException e) {
                // try again
            }
            attempt++;
        }
        if (messageDigest == null) {
            return null;
        }
        return messageDigest.digest(packageInfo.signatures[0].toByteArray());
    }

    /**
     * Walks the OpenType table directory to the 'meta' table, then to its emoji data map, and
     * returns a FontMetadata positioned on the little-endian root inside the duplicated buffer. It
     * throws IOException when there is no 'meta' table, no emoji map, or more than 100 tables.
     */
    public static FontMetadata readFontMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // The duplicate has its own position and byte order, so moving it and switching it to
        // little-endian leaves the caller's mapped buffer untouched.
        ByteBuffer byteBufferDuplicate = mappedByteBuffer.duplicate();
        ByteBufferReader reader = new ByteBufferReader(byteBufferDuplicate);
        // Skips the 4-byte sfnt version; the table count that follows is read unsigned, so 0xFFFF
        // becomes 65535 and is rejected.
        reader.skip(4);
        int tableCount = reader.buffer.getShort() & 65535;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        // Skips the remaining three 16-bit search fields of the offset table.
        reader.skip(6);
        int groupIndex = 0;
        int tableIndex = 0;
        long metaOffset;
        while (true) {
            if (tableIndex >= tableCount) {
                metaOffset = -1L;
                break;
            }
            // Each 16-byte table record is tag, checksum (skipped), offset and length (skipped).
            int tag = reader.buffer.getInt();
            reader.skip(4);
            metaOffset = reader.readUnsignedInt();
            reader.skip(4);
            // 'meta' table
            if (1835365473 == tag) {
                break;
            }
            tableIndex++;
        }
        if (metaOffset != -1L) {
            // Moves forward from the current reader position to the absolute start of the 'meta'
            // table.
            reader.skip((int) (metaOffset - reader.buffer.position()));
            // Skips the 'meta' header's version, flags and reserved words to reach the data-map
            // count.
            reader.skip(12);
            long groupCount = reader.readUnsignedInt();
            while (groupIndex < groupCount) {
                int groupTag = reader.buffer.getInt();
                long groupOffset = reader.readUnsignedInt();
                // The map's data length is read only to advance past it.
                reader.readUnsignedInt();
                // 'Emji' or 'emji' data
                if (1164798569 != groupTag && 1701669481 != groupTag) {
                    groupIndex++;
                    continue;
                }
                ((Buffer) byteBufferDuplicate).position((int) (groupOffset + metaOffset));
                FontMetadata fontMetadata = new FontMetadata();
                byteBufferDuplicate.order(ByteOrder.LITTLE_ENDIAN);
                // The first int at the data start is an offset to the root. If it reads 12 at
                // position 1040, the root is at 1052.
                int rootOffset = byteBufferDuplicate.position() + byteBufferDuplicate.getInt(byteBufferDuplicate.position());
                fontMetadata.buffer = byteBufferDuplicate;
                fontMetadata.position = rootOffset;
                // The int at the root is subtracted to find its vtable. If it reads 8, the vtable
                // starts at 1044, and the short there is stored as the vtable size.
                int vtableStart = fontMetadata.vtableStart = rootOffset - byteBufferDuplicate.getInt(rootOffset);
                fontMetadata.vtableSize = fontMetadata.buffer.getShort(vtableStart);
                return fontMetadata;
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Converts null, strings, booleans, numbers of the listed boxed types, ConvertibleValue,
     * MapValue and List into JSON values, recursing through map entries and list elements. Any
     * other type, including Short or Byte, raises IllegalArgumentException, which is reported to
     * CrashShield and returns null, as does any failure in a nested step.
     */
    public static Object toJsonValue(Object value, JsonConverter jsonConverter) {
        Object jsonValue;
        // When CrashShield has disabled this class, every call returns null before inspecting the
        // value; the check repeats at each nesting level.
        if (CrashShield.isDisabled(EmojiFontConfig.class)) {
            return null;
        }
        try {
            if (value == null) {
                // Returning JSONObject.NULL keeps null entries as explicit JSON nulls inside
                // objects and arrays.
                return JSONObject.NULL;
            }
            if ((value instanceof String) || (value instanceof Boolean) || (value instanceof Double) || (value instanceof Float) || (value instanceof Integer) || (value instanceof Long)) {
                return value;
            }
            if (value instanceof ConvertibleValue) {
                // ConvertibleValue goes through the static converter, so the jsonConverter
                // argument is only passed down the recursion and never used directly.
                return JsonConverter.toJson((ConvertibleValue) value);
            }
            if (value instanceof MapValue) {
                MapValue mapValue = (MapValue) value;
                if (CrashShield.isDisabled(EmojiFontConfig.class)) {
                    return null;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    for (String key : mapValue.entries.keySet()) {
                        // A nested value that fails to convert comes back as null from the
                        // recursive call, and that null is what is stored under its key.
                        jsonObject.put(key, toJsonValue(mapValue.entries.get(key), jsonConverter));
                    }
                    jsonValue = jsonObject;
                } catch (Throwable e) {
                    CrashShield.handle(EmojiFontConfig.class, e);
                    return null;
                }
            } else if (value instanceof List) {
                List list = (List) value;
                if (CrashShield.isDisabled(EmojiFontConfig.class)) {
                    return null;
                }
                try {
                    JSONArray jsonArray = new JSONArray();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        jsonArray.put(toJsonValue(it.next(), jsonConverter));
                    }
                    jsonValue = jsonArray;
                } catch (Throwable e) {
                    CrashShield.handle(EmojiFontConfig.class, e);
                    return null;
                }
            } else {
                throw new IllegalArgumentException("Invalid object found for JSON serialization: " + value.toString());
            }
            return jsonValue;
        } catch (Throwable e) {
            CrashShield.handle(EmojiFontConfig.class, e);
            return null;
        }
    }
}
