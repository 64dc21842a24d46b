/*
 * Serializes the game's settings, progress and scoreboard into one fixed-size byte record in a
 * MIDP record store, and rebuilds them from it. saveGame and resetGame build the byte array and
 * hand it to writeRecord; loadGame gets it from readRecord and unpacks it into GameSettings and
 * Constants.scoreboard. All offsets come from the static initializer, so writers and readers share
 * one layout. Each read or write opens the store, works on record 1, then closes it again, leaving
 * recordStore null between calls.
 */
import javax.microedition.rms.RecordStore;

final class SaveData {
    
    private static String storeName = "GangnamGuy";
    
    /**
     * Shared handle set by openStore and cleared by closeStore, so it is only non-null during a
     * readRecord or writeRecord call.
     */
    private static RecordStore recordStore;
    
    private static int soundIndex = 0;
    
    private static int vibrateIndex = 1;

    private static int touchAssistIndex;

    private static int highScoreOffset;

    private static int experienceOffset;

    private static int locationOffset;

    private static int unlockedLevelOffset;

    private static int nameOffset;

    private static int nameOffset1;

    private static int nameOffset2;

    private static int nameOffset3;

    private static int nameOffset4;

    private static int nameOffset5;

    private static int scoresOffset;

    private static int scoresOffset1;

    private static int scoresOffset2;

    private static int scoresOffset3;

    private static int scoresOffset4;

    private static int scoresOffset5;

    private static int recordSize;

    // Record layout: three flag bytes, four 16-bit values, six 6-byte names, six 16-bit scores.
    static {
        // Each offset adds the width of the field before it: touch assist at 2, high score at 3,
        // experience 5, location 7, unlocked level 9, names from 11, scores from 47.
        touchAssistIndex = vibrateIndex + 1;
        highScoreOffset = touchAssistIndex + 1;
        experienceOffset = highScoreOffset + 2;
        locationOffset = experienceOffset + 2;
        unlockedLevelOffset = locationOffset + 2;
        nameOffset = unlockedLevelOffset + 2;
        nameOffset1 = nameOffset + 6;
        nameOffset2 = nameOffset1 + 6;
        nameOffset3 = nameOffset2 + 6;
        nameOffset4 = nameOffset3 + 6;
        nameOffset5 = nameOffset4 + 6;
        scoresOffset = nameOffset5 + 6;
        scoresOffset1 = scoresOffset + 2;
        scoresOffset2 = scoresOffset1 + 2;
        scoresOffset3 = scoresOffset2 + 2;
        scoresOffset4 = scoresOffset3 + 2;
        scoresOffset5 = scoresOffset4 + 2;
        // Ends at 59 bytes, the length of every record written.
        recordSize = scoresOffset5 + 2;
    }

    /**
     * Assembles a complete record from the current game state and overwrites the stored one; any
     * failure is only printed.
     */
    static void saveGame() {
        try {
            byte[] store = new byte[recordSize];
            store[soundIndex] = (byte) (GameSettings.soundOn ? 1 : 0);
            store[vibrateIndex] = (byte) (GameSettings.vibrateOn ? 1 : 0);
            store[touchAssistIndex] = (byte) (GameSettings.useTouchAssist ? 1 : 0);
            // Raises the high score before packing, so the saved value already includes the
            // current run.
            if (GameSettings.score > GameSettings.highScore) GameSettings.highScore = GameSettings.score;
            // Stores low byte then high byte, so only the low 16 bits survive, e.g. 70000 is
            // stored as 4464.
            store[highScoreOffset] = (byte) GameSettings.highScore;
            store[highScoreOffset + 1] = (byte) ((GameSettings.highScore >> 8) & 0xFF);
            store[experienceOffset] = (byte) GameSettings.experience;
            store[experienceOffset + 1] = (byte) ((GameSettings.experience >> 8) & 0xFF);
            store[locationOffset] = (byte) GameSettings.selectedLocation;
            store[locationOffset + 1] = (byte) ((GameSettings.selectedLocation >> 8) & 0xFF);
            store[unlockedLevelOffset] = (byte) GameSettings.unlockedLevel;
            store[unlockedLevelOffset + 1] = (byte) ((GameSettings.unlockedLevel >> 8) & 0xFF);

            for (int i = 0; i < Constants.scoreboard.length; i++) {
                String name = Constants.scoreboard[i][1];
                // The last scoreboard row belongs to the player and is refreshed from playerName
                // and highScore on every save.
                if (i == Constants.scoreboard.length - 1) Constants.scoreboard[i][1] = name = GameSettings.playerName;
                for (int j = 0; j < 6; j++) {
                    // Names are cut to six characters, each kept as its low byte; unused slots get
                    // -1, which loadGame treats as the end of the name.
                    if (j < name.length()) store[nameOffset + i * 6 + j] = (byte) name.charAt(j);
                    else store[nameOffset + i * 6 + j] = -1;
                }
                // A row whose score text is not a number throws here, and the catch below then
                // skips the write entirely.
                int score = Integer.parseInt(Constants.scoreboard[i][2]);
                // The assignment inside the expression updates both the local score being packed
                // and the row's text.
                if (i == Constants.scoreboard.length - 1) Constants.scoreboard[i][2] = ("" + (score = GameSettings.highScore));
                store[scoresOffset + (i << 1)] = (byte) score;
                store[scoresOffset + (i << 1) + 1] = (byte) ((score >> 8) & 0xFF);
            }
            writeRecord(storeName, store);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Restores state from the stored record, or writes defaults when no record can be read.
     */
    static void loadGame() {
        try {
            byte[] store = readRecord(storeName);
            if (store == null) {
                GameSettings.soundOn = true;
                GameSettings.vibrateOn = true;
                GameSettings.useTouchAssist = true;
                GameSettings.highScore = 0;
                GameSettings.experience = 0;
                GameSettings.selectedLocation = 0;
                GameSettings.unlockedLevel = 0;
                // Persists the defaults at once, using whatever the scoreboard already holds, so
                // the next load finds a record.
                saveGame();
                return;
            }
            GameSettings.soundOn = store[soundIndex] == 1;
            GameSettings.vibrateOn = store[vibrateIndex] == 1;
            GameSettings.useTouchAssist = store[touchAssistIndex] == 1;
            // Reassembles each 16-bit value low byte first, masking with 0xFF so a stored byte
            // such as -1 yields 255 rather than a negative number.
            GameSettings.highScore = (store[highScoreOffset] & 0xFF) | ((store[highScoreOffset + 1] & 0xFF) << 8);
            GameSettings.experience = (store[experienceOffset] & 0xFF) | ((store[experienceOffset + 1] & 0xFF) << 8);
            GameSettings.selectedLocation = (store[locationOffset] & 0xFF) | ((store[locationOffset + 1] & 0xFF) << 8);
            GameSettings.unlockedLevel = (store[unlockedLevelOffset] & 0xFF) | ((store[unlockedLevelOffset + 1] & 0xFF) << 8);
            for (int i = 0; i < Constants.scoreboard.length; i++) {
                String name = "";
                for (int j = 0; j < 6; j++) {
                    // Stops at the first -1 byte, so a six-character name has no terminator and is
                    // read in full.
                    if (store[nameOffset + i * 6 + j] != -1) name = name + (char) store[nameOffset + i * 6 + j];
                    else break;
                }
                Constants.scoreboard[i][1] = name;
                int score = (store[scoresOffset + (i << 1)] & 0xFF) | ((store[scoresOffset + (i << 1) + 1] & 0xFF) << 8);
                Constants.scoreboard[i][2] = "" + score;
            }
            // The player's name is taken from the last row, mirroring how saveGame stores it.
            GameSettings.playerName = Constants.scoreboard[Constants.scoreboard.length - 1][1];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears every score and name, keeps only the player row named PLAYER, and turns all options
     * on.
     */
    static void resetGame() {
        try {
            byte[] store = new byte[recordSize];
            store[soundIndex] = 1;
            store[vibrateIndex] = 1;
            store[touchAssistIndex] = 1;
            store[highScoreOffset] = 0;
            store[highScoreOffset + 1] = 0;
            store[experienceOffset] = 0;
            store[experienceOffset + 1] = 0;
            store[locationOffset] = 0;
            store[locationOffset + 1] = 0;
            store[unlockedLevelOffset] = 0;
            store[unlockedLevelOffset + 1] = 0;
            for (int i = 0; i < Constants.scoreboard.length; i++) {
                String name = "";
                if (i == Constants.scoreboard.length - 1)
                    name = GameSettings.playerName = "PLAYER";
                Constants.scoreboard[i][1] = name;
                Constants.scoreboard[i][2] = "0";
                for (int j = 0; j < 6; j++) {
                    if (j < name.length()) store[nameOffset + i * 6 + j] = (byte) name.charAt(j);
                    else store[nameOffset + i * 6 + j] = -1;
                }
                store[scoresOffset + (i << 1)] = 0;
                store[scoresOffset + (i << 1) + 1] = 0;
            }
            // The record is written before the in-memory settings and option buttons are reset.
            writeRecord(storeName, store);
            GameSettings.soundOn = true;
            GameSettings.vibrateOn = true;
            GameSettings.useTouchAssist = true;
            GameSettings.score = 0;
            GameSettings.highScore = 0;
            GameSettings.experience = 0;
            GameSettings.selectedLocation = 0;
            GameSettings.unlockedLevel = 0;
            GameSettings.soundButton.setText("Sound: " + (GameSettings.soundOn ? "On" : "Off"));
            GameSettings.vibrateButton.setText("Vibrate: " + (GameSettings.vibrateOn ? "On" : "Off"));
            GameSettings.reloadImage = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void closeStore() {
        if (recordStore == null) return;
        // A failed close is ignored; the handle is cleared regardless so the next open starts
        // fresh.
        try { recordStore.closeRecordStore(); } catch (Exception ex) { }
        recordStore = null;
    }

    private static void openStore(String name) {
        // Creates the store if it is missing; on failure recordStore keeps its previous value,
        // which is null after closeStore.
        try { recordStore = RecordStore.openRecordStore(name, true); }
        catch (Exception ex) { }
    }

    private static byte[] readRecord(String name) {
        byte[] data = null;
        try {
            openStore(name);
            // If the open failed, the null handle throws here and the catch returns null, which
            // loadGame treats like a first run.
            if (recordStore.getNumRecords() > 0) data = recordStore.getRecord(1);
            closeStore();
        } catch (Exception ex) { data = null; }
        return data;
    }

    private static void writeRecord(String name, byte[] data) {
        try {
            openStore(name);
            // Record 1 is the one created by the first addRecord, so later saves replace it rather
            // than adding more records.
            if (recordStore.getNumRecords() > 0) recordStore.setRecord(1, data, 0, data.length);
            else recordStore.addRecord(data, 0, data.length);
        } catch (Exception ex) { }
        // Runs even after a failed write, so the store is not left open.
        closeStore();
    }

}
