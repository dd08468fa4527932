package progress.message.util;

public final class StringUtil
{
    /**
     * The bytes that StreamUtil.writeUTF writes for the string: its 2-byte length, then one byte
     * for each char from 1 to 0x7F, three for each above 0x7FF and two for the others.
     */
    public static int
    lengthUTF(String s)
    {
        int size = 2;

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c >= 0x0001 && c <= 0x007F)
                size += 1;
            else if (c > 0x07FF)
                size += 3;
            else
                size += 2;
        }
        return size;
    }
}
