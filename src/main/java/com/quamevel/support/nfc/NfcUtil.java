/*
 * Handles the NFC tag that binds a place: reads the tag id as hex, and reads or writes its code as
 * a single NFC Forum text record. writeTag builds the record with createTextRecord and writes it
 * through Ndef, or formats a blank tag with it. readerNfc takes the first record of the delivered
 * or cached message and decodes it with parseText.
 */
package com.quamevel.support.nfc;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

/**
 * Reads and writes the code that binds an NFC tag to a place: a single NDEF text record.
 */
public class NfcUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private NfcUtil() {
    }

    /**
     * The id of the tag in the intent as upper-case hex, or null when the intent holds no tag.
     */
    public static String readNFCId(Intent intent) {
        Tag tag = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null || tag.getId() == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Each id byte becomes two hex digits, so a 4-byte id gives 8 characters.
        for (byte b : tag.getId()) {
            sb.append(String.format(Locale.US, "%02X", b));
        }
        return sb.toString();
    }

    /**
     * The text of the tag's first NDEF record (the code writeTag stored), "" when there is none.
     */
    public static String readerNfc(Context context, Intent intent) {
        if (intent == null) {
            return "";
        }
        NdefMessage message = null;
        Parcelable[] raw = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        // Messages delivered with the intent are used first. Otherwise the tag's cached message is
        // read, which needs no connection to the tag.
        if (raw != null && raw.length > 0) {
            message = (NdefMessage) raw[0];
        } else {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            Ndef ndef = tag == null ? null : Ndef.get(tag);
            if (ndef != null) {
                message = ndef.getCachedNdefMessage();
            }
        }
        if (message == null || message.getRecords().length == 0) {
            return "";
        }
        // Only the first record is read, matching writeTag's single record.
        return parseText(message.getRecords()[0]);
    }

    /**
     * Writes text as the tag's only record, formatting a blank tag first. True when written.
     */
    public static boolean writeTag(Context context, Intent intent, String text) {
        Tag tag = intent == null ? null : (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null || text == null) {
            return false;
        }
        NdefMessage message = new NdefMessage(new NdefRecord[]{createTextRecord(text)});
        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                ndef.connect();
                try {
                    // A read-only tag or a message larger than the tag's capacity gives false
                    // without writing.
                    if (!ndef.isWritable() || ndef.getMaxSize() < message.toByteArray().length) {
                        return false;
                    }
                    ndef.writeNdefMessage(message);
                    return true;
                } finally {
                    // The connection is closed on every path out of the try, including the early
                    // return.
                    ndef.close();
                }
            }
            // A tag without Ndef support but formattable is formatted and given the message in one
            // step.
            NdefFormatable formatable = NdefFormatable.get(tag);
            if (formatable != null) {
                formatable.connect();
                try {
                    formatable.format(message);
                    return true;
                } finally {
                    formatable.close();
                }
            }
        } catch (Exception e) {
            return false;
        }
        // A tag offering neither Ndef nor NdefFormatable cannot be written.
        return false;
    }

    /**
     * An NFC Forum text record: status byte (language code length, UTF-8), "en", the text.
     */
    private static NdefRecord createTextRecord(String text) {
        byte[] lang = "en".getBytes(Charset.forName("US-ASCII"));
        byte[] textBytes = text.getBytes(UTF_8);
        byte[] payload = new byte[1 + lang.length + textBytes.length];
        // The status byte holds the language code length (2) with bit 7 clear for UTF-8, so the
        // text "ab" gives the payload: status, two language bytes, two text bytes, 5 bytes in all.
        payload[0] = (byte) lang.length;
        System.arraycopy(lang, 0, payload, 1, lang.length);
        System.arraycopy(textBytes, 0, payload, 1 + lang.length, textBytes.length);
        return new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload);
    }

    /**
     * Turns a record's payload into a string, using the text-record layout when the record is an
     * NFC Forum text record, and UTF-8 otherwise.
     */
    private static String parseText(NdefRecord record) {
        byte[] payload = record.getPayload();
        if (payload == null || payload.length == 0) {
            return "";
        }
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)) {
            // Bit 7 of the status byte chooses UTF-16 over UTF-8 and the low six bits give the
            // language code length. Status 0x02 means UTF-8, with the text starting at offset 3.
            Charset charset = (payload[0] & 0x80) == 0 ? UTF_8 : Charset.forName("UTF-16");
            int langLength = payload[0] & 0x3F;
            // A language length longer than the payload gives "" instead of an out-of-range read.
            if (1 + langLength > payload.length) {
                return "";
            }
            return new String(payload, 1 + langLength, payload.length - 1 - langLength, charset);
        }
        // A record of any other type is read as plain UTF-8 over the whole payload.
        return new String(payload, UTF_8);
    }
}
