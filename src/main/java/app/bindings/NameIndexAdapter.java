/*
 * Turns JSON property names or string values into small integer indexes through a lookup map that
 * is built once when the class loads. The static initializer first fills a fixed-size byte table,
 * then builds the map, and decode produces each map key by walking a slice of that same table. The
 * order matters because decode reads the table. After that the map is only read: readValue
 * consumes a property name, readFlag consumes a string value, and both return the stored index, or
 * -1 when the text is not a key.
 */
package app.bindings;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold no fields of their own, so every instance shares the one static map. JVM class
 * initialization finishes before any thread can use the static fields, so each caller sees the map
 * fully built.
 */
public final class NameIndexAdapter implements JsonIntReader {

    /**
     * Keys are decoded strings and values are non-negative indexes. HashMap keeps one entry per
     * key, so a later put with an equal key replaces the earlier index.
     */
    private static final Map<String, Integer> indexByName;
    /**
     * Source bytes for every decoded key. Java bytes are signed and run from -128 to 127, and that
     * sign carries into the arithmetic in decode and into the arguments that buildIndex takes from
     * table entries.
     */
    private static final byte[] table;
    /**
     * Read only inside buildIndex, either as a mask base or with 1 subtracted. Since buildIndex
     * runs once during class initialization, changing this field later would not change the map.
     */
    private static int seed = 251;

    static {
        // Declared outside the try so it can be assigned inside and used after. The throw in the
        // catch ends that path, which lets the compiler treat padded as definitely assigned where
        // table is set.
        byte[] padded;
        try {
            // ISO-8859-1 encodes each char up to U+00FF as exactly one byte, so byte i of raw
            // comes from char i of the literal.
            byte[] raw = "".getBytes("ISO-8859-1");
            // The table is a fixed length of 2384 entries, and arraycopy fills it from the start
            // of raw.
            padded = new byte[2384];
            System.arraycopy(raw, 0, padded, 0, 2384);
        } catch (Throwable t) {
            // getBytes declares the checked UnsupportedEncodingException, and routing it through
            // sneakyThrow avoids declaring it here. An exception leaving a static initializer
            // reaches the first user of the class as ExceptionInInitializerError, and later uses
            // of the class fail with NoClassDefFoundError.
            throw sneakyThrow(t);
        }
        // The table must be stored before buildIndex runs, because every decode call reads it
        // through this field.
        table = padded;
        indexByName = buildIndex();
    }

    /**
     * Each put decodes one key from the table and pairs it with a fixed index. In every decode
     * call, the first argument plus 65 becomes the key's first char, the second argument plus one
     * sets the key's length, and the third is an offset lying five bytes before the first table
     * byte the walk reads. Arguments taken from table entries are bytes widened with their sign,
     * so a negative entry gives a negative key, length or offset.
     */
    private static Map<String, Integer> buildIndex() {
        Map<String, Integer> map = new HashMap<>();
        map.put(decode(table[177], table[3], table[10]), 146);
        map.put(decode(table[263], table[16], table[80]), 235);
        short s0 = table[151];
        // One table value serves as the key and, narrowed back to a byte, as the length.
        map.put(decode(s0, (byte) s0, table[72]), 2);
        map.put(decode(table[263], table[199], table[136]), 11);
        map.put(decode(table[1146], table[4], table[44]), 230);
        short s1 = table[27];
        byte b1 = (byte) s1;
        // A single entry supplies the key, the length and the offset.
        map.put(decode(s1, b1, b1), 196);
        map.put(decode(table[31], table[16], (short) 68), 133);
        // The byte is sign-extended before the OR. An entry of 2 gives 2 | 65 = 67, while an entry
        // of -1 gives -1 whatever the literal is.
        map.put(decode(table[450], table[199], (short) (table[199] | 65)), 96);
        map.put(decode(table[27], table[251], (short) 77), 36);
        map.put(decode(table[27], table[273], (short) (table[273] | 81)), 162);
        map.put(decode(table[191], table[151], (short) 101), 61);
        // With seed at 251, seed & 373 keeps the shared bits 64, 32, 16 and 1, so the offset is
        // 113.
        map.put(decode(table[104], table[72], (short) (seed & 373)), 214);
        map.put(decode(table[22], table[199], (short) (seed & 380)), 177);
        map.put(decode(table[1146], table[273], (short) (table[273] | 116)), 105);
        map.put(decode(table[27], table[72], (short) (seed & 908)), 232);
        map.put(decode(table[1146], table[301], (short) 143), 56);
        map.put(decode(table[191], table[22], (short) (seed & 948)), 117);
        map.put(decode(table[251], table[199], (short) (seed & 950)), 150);
        map.put(decode(table[450], table[94], (short) (seed & 956)), 59);
        // The key is a literal, so the first char is 5084 + 65 = 5149, whatever the table holds.
        map.put(decode((short) 5084, table[5], (short) (table[5] | 197)), 49);
        map.put(decode(table[27], table[22], (short) 197), 155);
        map.put(decode(table[77], table[383], (short) 199), 142);
        map.put(decode(table[27], table[151], (short) (seed & 991)), 44);
        map.put(decode(table[5], table[151], (short) 231), 121);
        map.put(decode(table[1034], table[22], (short) (table[22] | 241)), 28);
        map.put(decode(table[450], table[3], (short) (table[3] | 240)), 102);
        // While seed holds its initial value, seed - 1 gives an offset of 250.
        map.put(decode(table[1146], table[151], (short) (seed - 1)), 83);
        map.put(decode(table[177], table[94], (short) 262), 130);
        map.put(decode(table[1146], table[133], (short) 275), 201);
        map.put(decode(table[1034], table[22], (short) (table[22] | 288)), 170);
        map.put(decode(table[191], table[151], (short) 292), 198);
        map.put(decode(table[5], table[133], (short) 304), 67);
        map.put(decode(table[191], table[199], (short) (table[199] | 313)), 101);
        map.put(decode(table[263], table[199], (short) 325), 165);
        map.put(decode(table[177], table[9], (short) (table[9] | 320)), 221);
        map.put(decode(table[50], table[59], (short) 342), 106);
        map.put(decode(table[263], table[22], (short) (table[22] | 348)), 13);
        map.put(decode(table[27], table[22], (short) 352), 236);
        map.put(decode(table[1034], table[133], (short) 354), 182);
        map.put(decode(table[104], table[251], (short) 369), 185);
        map.put(decode(table[251], table[9], (short) (table[9] | 372)), 159);
        map.put(decode(table[450], table[94], (short) 394), 93);
        map.put(decode(table[104], table[123], (short) 407), 191);
        map.put(decode(table[133], table[72], (short) (table[72] | 424)), 103);
        map.put(decode(table[27], table[9], (short) 438), 115);
        map.put(decode(table[27], table[22], (short) 449), 75);
        map.put(decode(table[1146], table[22], (short) (table[22] | 449)), 46);
        map.put(decode(table[1034], table[22], (short) 453), 85);
        map.put(decode(table[1141], table[22], (short) (table[22] | 453)), 190);
        map.put(decode(table[27], table[88], (short) 457), 100);
        map.put(decode(table[94], table[18], (short) 475), 7);
        map.put(decode(table[133], table[251], (short) 498), 227);
        map.put(decode(table[27], table[22], (short) 512), 58);
        map.put(decode(table[301], table[251], (short) 514), 205);
        map.put(decode(table[1087], table[18], (short) 528), 127);
        map.put(decode(table[1146], table[273], (short) 551), 222);
        map.put(decode(table[27], table[94], (short) 561), 189);
        map.put(decode(table[22], table[273], (short) (table[273] | 564)), 60);
        map.put(decode(table[151], table[4], (short) 584), 89);
        map.put(decode(table[27], table[94], (short) 593), 139);
        map.put(decode(table[760], table[59], (short) (table[59] | 598)), 197);
        map.put(decode(table[133], table[290], (short) 614), 154);
        map.put(decode(table[92], table[59], (short) 631), 207);
        map.put(decode(table[1146], table[22], (short) (table[22] | 637)), 91);
        map.put(decode(table[1146], table[72], (short) 641), 76);
        map.put(decode(table[1146], table[22], (short) 648), 77);
        map.put(decode(table[1146], table[9], (short) 650), 169);
        map.put(decode(table[1146], table[9], (short) 661), 157);
        map.put(decode(table[450], table[80], (short) 672), 74);
        map.put(decode(table[104], table[199], (short) 676), 171);
        map.put(decode(table[450], table[88], (short) 682), 90);
        map.put(decode(table[1146], table[16], (short) 700), 228);
        map.put(decode(table[450], table[151], (short) (table[151] | 691)), 26);
        map.put(decode(table[94], table[59], (short) (table[59] | 707)), 181);
        map.put(decode(table[27], table[136], (short) (table[136] | 704)), 140);
        map.put(decode(table[92], table[383], (short) 742), 31);
        map.put(decode(table[191], table[290], (short) 762), 237);
        map.put(decode(table[301], table[72], (short) 779), 21);
        map.put(decode(table[1146], table[59], (short) 786), 183);
        map.put(decode(table[450], table[22], (short) (table[22] | 792)), 215);
        map.put(decode(table[450], table[22], (short) 796), 84);
        // The key is the negated entry, so an entry of 3 yields key -3 and a first char of 62.
        map.put(decode((short) -table[102], table[80], (short) (table[80] | 794)), 3);
        map.put(decode(table[191], table[59], (short) 802), 15);
        map.put(decode(table[92], table[80], (short) 810), 238);
        map.put(decode(table[50], table[199], (short) (table[199] | 808)), 37);
        map.put(decode(table[27], table[273], (short) 820), 118);
        map.put(decode((short) 634, table[5], (short) (table[5] | 830)), 29);
        map.put(decode(table[22], table[133], (short) 830), 62);
        map.put(decode((short) 635, table[5], (short) (table[5] | 845)), 168);
        map.put(decode(table[136], table[136], (short) 845), 126);
        map.put(decode((short) 636, table[5], (short) (table[5] | 864)), 41);
        map.put(decode(table[191], table[59], (short) 864), 63);
        map.put(decode(table[104], table[16], (short) 872), 174);
        map.put(decode(table[27], table[22], (short) (table[22] | 873)), 226);
        map.put(decode(table[1034], table[22], (short) 877), 12);
        map.put(decode(table[104], table[251], (short) (table[251] | 865)), 212);
        map.put(decode(table[263], table[72], (short) 893), 110);
        map.put(decode(table[50], table[22], (short) 900), 132);
        map.put(decode((short) 649, table[5], (short) (table[5] | 902)), 240);
        map.put(decode((short) 650, table[5], (short) (table[5] | 902)), 129);
        map.put(decode(table[57], table[3], (short) 902), 55);
        map.put(decode((short) 653, table[5], (short) (table[5] | 907)), 145);
        map.put(decode((short) 654, table[5], (short) (table[5] | 907)), 111);
        map.put(decode(table[263], table[3], (short) 907), 104);
        map.put(decode((short) -table[102], table[290], (short) 912), 161);
        map.put(decode(table[80], table[4], (short) 929), 68);
        map.put(decode(table[191], table[133], (short) 938), 208);
        map.put(decode(table[3], table[251], (short) 953), 124);
        map.put(decode(table[290], table[251], (short) 967), 52);
        map.put(decode(table[1146], table[59], (short) 981), 69);
        map.put(decode(table[191], table[94], (short) (table[94] | 976)), 160);
        map.put(decode(table[263], table[72], (short) 1002), 9);
        map.put(decode(table[62], table[199], (short) 1009), 35);
        map.put(decode(table[50], table[16], (short) (table[16] | 1012)), 88);
        map.put(decode(table[450], table[199], (short) 1018), 17);
        map.put(decode(table[1146], table[2], (short) 1024), 153);
        map.put(decode(table[450], table[22], (short) (table[22] | 1044)), 187);
        map.put(decode(table[273], table[290], (short) 1048), 148);
        map.put(decode(table[301], table[94], (short) 1065), 4);
        map.put(decode((short) -table[102], table[151], (short) 1078), 81);
        map.put(decode(table[301], table[94], (short) 1090), 152);
        map.put(decode(table[92], table[199], (short) (table[199] | 1097)), 114);
        map.put(decode(table[191], table[151], (short) 1109), 134);
        map.put(decode(table[301], table[199], (short) 1121), 239);
        map.put(decode(table[62], table[22], (short) (table[22] | 1125)), 113);
        map.put(decode(table[27], table[73], (short) 1129), 22);
        map.put(decode(table[57], table[72], (short) 1145), 86);
        map.put(decode(table[3], table[251], (short) 1152), 210);
        map.put(decode(table[50], table[133], (short) 1166), 125);
        map.put(decode(table[273], table[383], (short) (table[383] | 1161)), 137);
        map.put(decode(table[450], table[4], (short) 1201), 87);
        map.put(decode(table[27], table[199], (short) 1210), 243);
        // The subtraction happens in int and is then narrowed to short, so an entry of -128 gives
        // -129 rather than wrapping.
        map.put(decode((short) (table[1087] - 1), table[9], (short) 1216), 107);
        map.put(decode((short) -table[102], table[16], (short) (table[16] | 1224)), 128);
        map.put(decode(table[177], table[72], (short) 1230), 32);
        map.put(decode(table[27], table[80], (short) (table[80] | 1233)), 18);
        map.put(decode(table[27], table[383], (short) 1241), 143);
        map.put(decode(table[263], table[59], (short) (table[59] | 1253)), 233);
        map.put(decode(table[59], table[136], (short) 1269), 166);
        map.put(decode(table[191], table[73], (short) 1288), 109);
        map.put(decode(table[27], table[199], (short) 1304), 66);
        map.put(decode(table[450], table[3], (short) 1310), 38);
        map.put(decode(table[9], table[80], (short) 1315), 209);
        map.put(decode(table[1146], table[77], (short) (table[77] | 1318)), 43);
        map.put(decode(table[50], table[94], (short) 1320), 19);
        map.put(decode((short) -table[102], table[199], (short) 1333), 241);
        map.put(decode(table[1087], table[16], (short) (table[16] | 1336)), 246);
        map.put(decode(table[263], table[4], (short) 1342), 184);
        map.put(decode(table[1087], table[251], (short) 1351), 116);
        map.put(decode(table[191], table[59], (short) 1365), 119);
        map.put(decode(table[50], table[72], (short) 1373), 16);
        map.put(decode(table[191], table[251], (short) 1380), 173);
        map.put(decode(table[151], table[44], (short) 1394), 213);
        map.put(decode(table[450], table[273], (short) (table[273] | 1409)), 158);
        map.put(decode(table[24], table[22], (short) 1429), 79);
        map.put(decode(table[1146], table[44], (short) 1431), 123);
        map.put(decode(table[1087], table[251], (short) 1456), 20);
        map.put(decode(table[5], table[199], (short) (table[199] | 1464)), 131);
        map.put(decode(table[1146], table[59], (short) 1476), 147);
        map.put(decode(table[213], table[213], (short) 1484), 231);
        map.put(decode(table[450], table[22], (short) 1505), 112);
        map.put(decode(table[263], table[3], (short) 1507), 72);
        map.put(decode(table[177], table[80], (short) 1512), 34);
        map.put(decode(table[1146], table[133], (short) 1516), 65);
        map.put(decode(table[92], table[123], (short) (table[123] | 1507)), 229);
        map.put(decode(table[1146], table[59], (short) 1555), 211);
        map.put(decode(table[1146], table[133], (short) 1563), 51);
        map.put(decode(table[3], table[133], (short) 1578), 245);
        map.put(decode(table[1087], table[4], (short) (table[4] | 1584)), 71);
        map.put(decode(table[1146], table[94], (short) 1602), 98);
        map.put(decode(table[450], table[4], (short) (table[4] | 1606)), 10);
        map.put(decode(table[263], table[9], (short) 1624), 136);
        map.put(decode(table[450], table[22], (short) (table[22] | 1633)), 122);
        map.put(decode(table[191], table[136], (short) 1637), 203);
        map.put(decode(table[27], table[273], (short) 1656), 70);
        map.put(decode(table[62], table[4], (short) 1666), 188);
        map.put(decode((short) -table[102], table[88], (short) 1675), 54);
        map.put(decode(table[177], table[4], (short) (table[4] | 1684)), 6);
        map.put(decode(table[27], table[72], (short) 1702), 195);
        map.put(decode(table[1087], table[3], (short) (table[3] | 1704)), 53);
        map.put(decode(table[191], table[9], (short) 1714), 163);
        map.put(decode(table[151], table[383], (short) (table[383] | 1705)), 164);
        map.put(decode(table[136], table[136], (short) 1745), 244);
        map.put(decode(table[191], table[9], (short) 1764), 225);
        map.put(decode(table[1146], table[9], (short) (table[9] | 1764)), 202);
        map.put(decode(table[450], table[4], (short) 1786), 192);
        map.put(decode((short) (table[1087] - 1), table[22], (short) (table[22] | 1793)), 1);
        map.put(decode(table[526], table[59], (short) 1797), 193);
        map.put(decode(table[50], table[273], (short) 1805), 25);
        map.put(decode((short) -table[102], table[80], (short) (table[80] | 1811)), 223);
        map.put(decode(table[450], table[133], (short) 1819), 206);
        map.put(decode(table[526], table[9], (short) 1834), 144);
        map.put(decode(table[450], table[4], (short) 1845), 156);
        map.put(decode(table[263], table[251], (short) (table[251] | 1840)), 216);
        map.put(decode(table[136], table[22], (short) 1868), 47);
        map.put(decode(table[104], table[16], (short) 1870), 78);
        map.put(decode(table[273], table[94], (short) 1873), 64);
        map.put(decode(table[1146], table[133], (short) 1886), 23);
        map.put(decode(table[5], table[273], (short) 1901), 97);
        map.put(decode(table[191], table[59], (short) 1911), 138);
        map.put(decode(table[301], table[16], (short) (table[16] | 1916)), 99);
        map.put(decode(table[213], table[94], (short) 1922), 175);
        map.put(decode(table[213], table[251], (short) (table[251] | 1921)), 199);
        map.put(decode(table[450], table[72], (short) 1949), 73);
        map.put(decode(table[133], table[72], (short) 1956), 200);
        map.put(decode(table[92], table[22], (short) (table[22] | 1961)), 141);
        map.put(decode(table[104], table[9], (short) 1965), 217);
        map.put(decode(table[526], table[251], (short) 1976), 50);
        map.put(decode(table[1087], table[88], (short) 1990), 135);
        map.put(decode(table[290], table[151], (short) 2008), 14);
        map.put(decode(table[450], table[22], (short) 2020), 149);
        map.put(decode(table[191], table[72], (short) 2022), 82);
        map.put(decode(table[552], table[22], (short) 2029), 194);
        map.put(decode(table[57], table[94], (short) (table[94] | 2018)), 120);
        map.put(decode(table[24], table[80], (short) (table[80] | 2040)), 151);
        map.put(decode(table[92], table[199], (short) 2048), 45);
        map.put(decode((short) -table[102], table[133], (short) 2054), 24);
        map.put(decode(table[273], table[4], (short) 2069), 219);
        map.put(decode(table[5], table[199], (short) (table[199] | 2072)), 39);
        map.put(decode(table[27], table[252], (short) 2084), 218);
        map.put(decode(table[1087], table[151], (short) 2114), 57);
        map.put(decode(table[263], table[59], (short) (table[59] | 2118)), 40);
        map.put(decode(table[27], table[16], (short) 2134), 180);
        map.put(decode(table[383], table[133], (short) 2137), 234);
        map.put(decode(table[27], table[273], (short) 2152), 94);
        map.put(decode(table[191], table[80], (short) 2162), 186);
        map.put(decode(table[450], table[199], (short) (table[199] | 2160)), 0);
        map.put(decode(table[1146], table[4], (short) 2172), 167);
        map.put(decode(table[290], table[213], (short) 2181), 176);
        map.put(decode(table[27], table[22], (short) (table[22] | 2200)), 242);
        map.put(decode((short) -table[102], table[290], (short) 2204), 204);
        map.put(decode((short) -table[102], table[3], (short) (table[3] | 2216)), 5);
        map.put(decode(table[1087], table[80], (short) 2226), 95);
        map.put(decode(table[290], table[151], (short) 2230), 30);
        map.put(decode(table[273], table[133], (short) 2242), 80);
        map.put(decode(table[3], table[133], (short) 2257), 42);
        map.put(decode(table[273], table[94], (short) 2272), 33);
        map.put(decode(table[59], table[94], (short) (table[94] | 2272)), 108);
        map.put(decode(table[1146], table[59], (short) (table[59] | 2290)), 48);
        map.put(decode(table[450], table[80], (short) 2306), 27);
        map.put(decode(table[450], table[4], (short) 2310), 92);
        map.put(decode(table[760], table[72], (short) (table[72] | 2312)), 179);
        map.put(decode(table[27], table[72], (short) 2326), 172);
        map.put(decode(table[77], table[73], (short) (table[73] | 2317)), 224);
        map.put(decode(table[177], table[59], (short) (table[59] | 2341)), 220);
        map.put(decode((short) -table[102], table[94], (short) 2357), 178);
        map.put(decode(table[177], table[4], (short) 2370), 8);
        // Nothing in the class modifies the map after the initializer stores it in indexByName.
        return map;
    }

    @Override
    public int readValue(JsonReader reader) throws IOException {
        // Gson's nextName consumes the next token and throws IllegalStateException unless that
        // token is a property name. Callers must therefore position the reader just before a name
        // inside an object.
        String name = reader.nextName();
        Integer index = indexByName.get(name);
        // Every stored index is zero or more, so -1 can only mean the name is absent. Either way
        // the reader has already moved past the name, and its value is left for the caller to read
        // or skip.
        if (index == null) {
            return -1;
        }
        return index;
    }

    @Override
    public int readFlag(JsonReader reader) throws IOException {
        // Gson's nextString consumes a string value and also returns a number as its literal text,
        // so the number 5 looks up the key "5". Any other token type throws IllegalStateException.
        String value = reader.nextString();
        // The lookup uses the same map as readValue, so a given text gets the same index whether
        // it appears as a name or as a value.
        Integer index = indexByName.get(value);
        if (index == null) {
            return -1;
        }
        return index;
    }

    // Rebuilds a string of length + 1 chars from the shared byte table, starting past the given offset.
    private static String decode(short key, byte length, int start) {
        // A length of 0 gives one char. length must be at least 0, because chars[0] is written
        // before the count is checked, and -1 would give an empty array.
        int count = length + 1;
        // position is bumped before each use, so the first byte read is table[start + 5], and the
        // last is table[start + 4 + length].
        int position = start + 4;
        byte[] data = table;
        // The first char comes straight from the key with no table read. For example, key 0 gives
        // 65.
        int current = key + 65;
        char[] chars = new char[count];
        int index;
        if (data == null) {
            index = 0;
            current = -count + current - 4;
        } else {
            index = 0;
        }
        // Each round stores the current value and then derives the next one as current minus the
        // next byte minus 4. With key 0, length 2, and bytes 3 and -10 at start + 5 and start + 6,
        // the chars are 65, then 65 - 3 - 4 = 58, then 58 + 10 - 4 = 64.
        while (true) {
            position++;
            // The cast keeps only the low 16 bits, so a running value that drops below 0 wraps to
            // a high char instead of failing.
            chars[index] = (char) current;
            index++;
            // The check runs after the store and before the next table read, so a key of count
            // chars reads exactly count - 1 table bytes.
            if (index == count) {
                return new String(chars);
            }
            current = -data[position] + current - 4;
        }
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so it checks nothing at run
        // time, and the original throwable propagates unchanged whether it is checked or not. The
        // RuntimeException return type is never produced. It exists so callers can write throw
        // sneakyThrow(t), which tells the compiler that the path ends there.
        throw (T) thrown;
    }
}
