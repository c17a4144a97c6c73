/*
 * Encodes bytes as Base64 text using the alphabet A–Z, a–z, 0–9, '+', '/', with '=' padding. A
 * static initialiser fills that alphabet and a 128-entry reverse table that maps each alphabet
 * character to its 6-bit value, with -1 elsewhere; encode reads only the forward table.
 */
package com.quamera.common;

public final class Base64
{
	private static char[] alphabet;
	private static byte[] reverseAlphabet;
	
	static
	{
		alphabet = new char[64];
		int l_a = 0; // alphabet index
		for (char l_c = 'A'; l_c <= 'Z'; l_c++, l_a++)
			alphabet[l_a] = l_c;
		for (char l_c = 'a'; l_c <= 'z'; l_c++, l_a++)
			alphabet[l_a] = l_c;
		for (char l_c = '0'; l_c <= '9'; l_c++, l_a++)
			alphabet[l_a] = l_c;
		alphabet[l_a] = '+';
		alphabet[l_a + 1] = '/';
		
		reverseAlphabet = new byte[128];
		for (int l_c = 0; l_c < reverseAlphabet.length; l_c++)
			reverseAlphabet[l_c] = -1;
		for (int l_t = 0; l_t < 64; l_t++)
			reverseAlphabet[alphabet[l_t]] = (byte)l_t;
	}
	
    public static char[] encode(byte[] x)
    {
        int l_lengthDataBytes = x.length;
        // Counts the characters the data really needs, rounded up at 6 bits each; e.g. 4 bytes
        // give (16 + 2) / 3 = 6.
        int l_charCount = (l_lengthDataBytes * 4 + 2) / 3;
        // Sizes the output in whole groups of four characters; e.g. 4 bytes fill 2 groups, so 8
        // characters, and the last 2 of them are '='. Empty input gives an empty array.
        int l_charLimit = (l_lengthDataBytes + 2) / 3 * 4;
        char[] l_buf = new char[l_charLimit];
        int l_readLimit = l_lengthDataBytes;
        int l_writeIndex = 0;
        for (int l_readIndex = 0; l_readIndex < l_readLimit; /* advance readIndex in loop */)
        {
            // A missing second or third byte counts as 0, so the final group still yields four
            // 6-bit indices.
            int l_bite1 = x[l_readIndex++] & 0xff;
            int l_bite2, l_bite3;
            if (l_readIndex < l_readLimit)
                l_bite2 = x[l_readIndex++] & 0xff;
            else
                l_bite2 = 0;
            if (l_readIndex < l_readLimit)
                l_bite3 = x[l_readIndex++] & 0xff;
            else
                l_bite3 = 0;
           
            int l_6bitIndex1 = l_bite1 >>> 2;
            int l_6bitIndex2 = ((l_bite1 & 0x3) << 4) | (l_bite2 >>> 4);
            int l_6bitIndex3 = ((l_bite2 & 0xf) << 2) | (l_bite3 >>> 6);
            int l_6bitIndex4 = l_bite3 & 0x3f;

            l_buf[l_writeIndex++] = alphabet[l_6bitIndex1];
            l_buf[l_writeIndex++] = alphabet[l_6bitIndex2];
            // Positions at or past charCount get '=' instead of data; e.g. 1 byte gives charCount
            // 2, so positions 2 and 3 are padding.
            l_buf[l_writeIndex] = (l_writeIndex < l_charCount ? alphabet[l_6bitIndex3] : '=');
            l_writeIndex++;
            l_buf[l_writeIndex] = (l_writeIndex < l_charCount ? alphabet[l_6bitIndex4] : '=');
            l_writeIndex++;
        }
        return l_buf;
    }
}
