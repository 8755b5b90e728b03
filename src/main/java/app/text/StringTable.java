/*
 * Rebuilds a string from three static tables: offset blocks give each entry's start position, and
 * the next entry's start gives its end. Index blocks map each position to a char-table slot, and
 * the char table supplies the chars. The method keeps no state beyond these tables.
 */
package app.text;

public class StringTable {

    private static final String[] charTable = {""};
    private static final String[] indexBlocks = {""};
    private static final String[] offsetBlocks = {""};

    // Each entry's start offset is stored as two chars (low and high 16 bits); the next entry's offset marks its end.
    public static String loadString(int stringIndex) {
        // Offset blocks hold 4096 entries of two chars each, so index 4097 reads block 1, chars 2
        // and 3.
        int offsetBlockIndex = stringIndex / (4096);
        int offsetIndexInBlock = stringIndex % (4096);
        // The end may sit in the following block: index 4095 reads its end from block 1, position
        // 0.
        int nextBlockIndex = (stringIndex+1) / (4096);
        int nextIndexInBlock = (stringIndex+1) % (4096);
        String offsetBlock = offsetBlocks[offsetBlockIndex];
        String nextBlock = offsetBlocks[nextBlockIndex];
        int offsetLowHalf = offsetBlock.charAt(offsetIndexInBlock*2);
        int offsetHighHalf = offsetBlock.charAt(offsetIndexInBlock*2+1);
        int nextLowHalf = nextBlock.charAt(nextIndexInBlock*2);
        int nextHighHalf = nextBlock.charAt(nextIndexInBlock*2+1);
        int offset = ((offsetLowHalf & 0xFFFF) | ((offsetHighHalf & 0XFFFF) << 16));
        int next = ((nextLowHalf | (nextHighHalf << 16)));
        // A negative length makes the array creation throw.
        int textLength = next - offset;
        char[] text = new char[textLength];
        int position = offset;
        // Each char position maps through an index block to a char in the char table.
        for (int i = 0; i < textLength; i++,position++) {
            int indexStringIndex = position;
            // Index blocks hold 8192 positions, one char per position.
            int indexBlockIndex = indexStringIndex / (8192);
            int indexIndexInBlock = indexStringIndex % (8192);
            String indexBlock = indexBlocks[indexBlockIndex];
            // The unsigned index char splits into a char-table block and a slot, so 8200 selects
            // block 1, slot 8.
            String stringTableCharBlock = charTable[(indexBlock.charAt(indexIndexInBlock) & 0xFFFF) / (8192)];
            int stringTableCharBlockIndex = (indexBlock.charAt(indexIndexInBlock) & 0xFFFF) % (8192);
            text[i] = stringTableCharBlock.charAt(stringTableCharBlockIndex);
        }
        return new String(text);
    }
}
