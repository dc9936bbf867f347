/*
 * Turns a logical-order string of Arabic-script letters into presentation-form characters laid out
 * for a left-to-right renderer. shapeArabic drives everything. It picks each letter's final,
 * initial, medial or isolated form from SHAPE_TABLE by whether its neighbours join, then passes
 * the result through reverseBidiRuns. It then swaps lam-alef pairs for ligatures, reorders Arabic
 * and Latin segments, moves leading punctuation and finally reverses the whole string. The three
 * StringBuffers are static and reused across steps, so two threads must not call shapeArabic at
 * once.
 */
package unnamed;

// Arabic/Persian letter shaping and right-to-left reordering
public final class ArabicShaper {
    
    // Lam + alef letter pairs and the ligatures that replace them
    private static final String LAM_ALEF_INITIAL = "\uFEDF\uFE8E";
    private static final String LAM_ALEF_MEDIAL = "\uFEE0\uFE8E";
    /**
     * Every lam directly before plain alef 'ا' is shaped initial or medial, because alef is in
     * nonJoiningChars and so counts as accepting a join. That alef always gets 0xFE8E, since its
     * final and medial entries match. The pair therefore hits one of the two keys above: the
     * initial pair becomes the isolated ligature and the medial pair the final ligature.
     */
    private static final String LAM_ALEF_ISOLATED = "\uFEFB";
    private static final String LAM_ALEF_FINAL = "\uFEFC";
    
    // Shape table: {letter, final, initial, medial, isolated}
    private static ShapeEntry[] SHAPE_TABLE = {
        new ShapeEntry('ذ', (char)0xFEAC, (char)0xFEAB, (char)0xFEAC, (char)0xFEAB),
        new ShapeEntry('د', (char)0xFEAA, (char)0xFEA9, (char)0xFEAA, (char)0xFEA9),
        new ShapeEntry('ج', (char)0xFE9E, (char)0xFE9F, (char)0xFEA0, (char)0xFE9D),
        new ShapeEntry('ح', (char)0xFEA2, (char)0xFEA3, (char)0xFEA4, (char)0xFEA1),
        new ShapeEntry('خ', (char)0xFEA6, (char)0xFEA7, (char)0xFEA8, (char)0xFEA5),
        new ShapeEntry('ه', (char)0xFEEA, (char)0xFEEB, (char)0xFEEC, (char)0xFEE9),
        new ShapeEntry('ع', (char)0xFECA, (char)0xFECB, (char)0xFECC, (char)0xFEC9),
        new ShapeEntry('غ', (char)0xFECE, (char)0xFECF, (char)0xFED0, (char)0xFECD),
        new ShapeEntry('ف', (char)0xFED2, (char)0xFED3, (char)0xFED4, (char)0xFED1),
        new ShapeEntry('ق', (char)0xFED6, (char)0xFED7, (char)0xFED8, (char)0xFED5),
        new ShapeEntry('ث', (char)0xFE9A, (char)0xFE9B, (char)0xFE9C, (char)0xFE99),
        new ShapeEntry('ص', (char)0xFEBA, (char)0xFEBB, (char)0xFEBC, (char)0xFEB9),
        new ShapeEntry('ض', (char)0xFEBE, (char)0xFEBF, (char)0xFEC0, (char)0xFEBD),
        new ShapeEntry('ط', (char)0xFEC2, (char)0xFEC3, (char)0xFEC4, (char)0xFEC1),
        new ShapeEntry('ك', (char)0xFEDA, (char)0xFEDB, (char)0xFEDC, (char)0xFED9),
        new ShapeEntry('م', (char)0xFEE2, (char)0xFEE3, (char)0xFEE4, (char)0xFEE1),
        new ShapeEntry('ن', (char)0xFEE6, (char)0xFEE7, (char)0xFEE8, (char)0xFEE5),
        new ShapeEntry('ت', (char)0xFE96, (char)0xFE97, (char)0xFE98, (char)0xFE95),
        new ShapeEntry('ا', (char)0xFE8E, (char)0xFE8D, (char)0xFE8E, (char)0xFE8D),
        new ShapeEntry('ل', (char)0xFEDE, (char)0xFEDF, (char)0xFEE0, (char)0xFEDD),
        new ShapeEntry('ب', (char)0xFE90, (char)0xFE91, (char)0xFE92, (char)0xFE8F),
        new ShapeEntry('ي', (char)0xFEF2, (char)0xFEF3, (char)0xFEF4, (char)0xFEF1),
        new ShapeEntry('س', (char)0xFEB2, (char)0xFEB3, (char)0xFEB4, (char)0xFEB1),
        new ShapeEntry('ش', (char)0xFEB6, (char)0xFEB7, (char)0xFEB8, (char)0xFEB5),
        new ShapeEntry('ظ', (char)0xFEC6, (char)0xFEC7, (char)0xFEC8, (char)0xFEC5),
        new ShapeEntry('ز', (char)0xFEB0, (char)0xFEAF, (char)0xFEB0, (char)0xFEAF),
        new ShapeEntry('و', (char)0xFEEE, (char)0xFEED, (char)0xFEEE, (char)0xFEED),
        new ShapeEntry('ة', (char)0xFE94, (char)0xFE93, (char)0xFE93, (char)0xFE93),
        new ShapeEntry('ى', (char)0xFEF0, (char)0xFEEF, (char)0xFEF0, (char)0xFEEF),
        new ShapeEntry('ر', (char)0xFEAE, (char)0xFEAD, (char)0xFEAE, (char)0xFEAD),
        new ShapeEntry('ؤ', (char)0xFE86, (char)0xFE85, (char)0xFE86, (char)0xFE85),
        new ShapeEntry('ء', (char)0xFE80, (char)0xFE80, (char)0xFE80, (char)0xFE80),
        new ShapeEntry('ئ', (char)0xFE8A, (char)0xFE8B, (char)0xFE8C, (char)0xFE89),
        new ShapeEntry('أ', (char)0xFE84, (char)0xFE83, (char)0xFE84, (char)0xFE83),
        new ShapeEntry('آ', (char)0xFE82, (char)0xFE81, (char)0xFE82, (char)0xFE81),
        new ShapeEntry('إ', (char)0xFE88, (char)0xFE87, (char)0xFE88, (char)0xFE87),
        new ShapeEntry('پ', (char)0xFB57, (char)0xFB58, (char)0xFB59, (char)0xFB56),
        new ShapeEntry('چ', (char)0xFB7B, (char)0xFB7C, (char)0xFB7D, (char)0xFB7A),
        new ShapeEntry('ژ', (char)0xFB8B, (char)0xFB8A, (char)0xFB8B, (char)0xFB8A),
        new ShapeEntry('ک', (char)0xFB8F, (char)0xFB90, (char)0xFB91, (char)0xFB8E),
        new ShapeEntry('گ', (char)0xFB93, (char)0xFB94, (char)0xFB95, (char)0xFB92),
        new ShapeEntry('ی', (char)0xFBFD, (char)0xFEF3, (char)0xFEF4, (char)0xFBFC),
        new ShapeEntry('ۀ', (char)0xFBA5, (char)0xFBA4, (char)0xFBA5, (char)0xFBA4)
    };
    
    // Buffers
    private static final StringBuffer wordBuffer = new StringBuffer();
    /**
     * outputBuffer is used by reverseBidiRuns and step 5, and reverseBuffer by reverseString, the
     * run reversal and the word-order and punctuation passes. Each user resets the length before
     * writing and copies out with toString before the next user touches it.
     */
    private static final StringBuffer outputBuffer = new StringBuffer();
    private static final StringBuffer reverseBuffer = new StringBuffer();
    
    // Reverse bidirectional runs
    private static final String reverseBidiRuns(String text) {
        // Reverses the whole text, then walks it and flips back each run that starts at a
        // character of 1000 or more. Those runs end in their original order while every other
        // character stays reversed. Example: with C and D at or above 1000, "ab CD" reverses to
        // "DC ba", the run "DC" is flipped to "CD", and the result is "CD ba".
        try {
            reverseBuffer.setLength(0);
            outputBuffer.setLength(0);
            outputBuffer.ensureCapacity(text.length());
            text = reverseString(text);
            char[] chars = text.toCharArray();
            
            for (int i = 0; i < text.length();) {
                if (chars[i] >= 1000) {
                    reverseBuffer.setLength(0);
                    while (i < text.length()) {
                        // A slash continues a run but cannot start one, since the outer test needs
                        // at least 1000. Any other character below 1000, such as a space or a
                        // digit, ends the run.
                        if (chars[i] < 1000 && chars[i] != '/') break;
                        reverseBuffer.append(chars[i]);
                        i++;
                    }
                    outputBuffer.append(reverseBuffer.reverse());
                } else {
                    outputBuffer.append(chars[i]);
                    i++;
                }
            }
            text = outputBuffer.toString();
        } catch (Exception e) {}
        return text;
    }
    
    // Check if letter is in joining list
    private static final boolean isJoiningLetter(char letter) {
        // Used for prevJoins, where the letter before must be in this list, and as the first test
        // of nextJoins. Letters from nonJoiningChars are absent here, so the letter after one of
        // them gets prevJoins false.
        char[] joiningLetters = {
            1580, 1581, 1582, 1607, 1593, 1594, 1601, 1602,
            1579, 1589, 1590, 1591, 1603, 1605, 1606,
            1578, 1604, 1576, 1610, 1587, 1588, 1592,
            1662, 1670, 1705, 1711, 1740, 1574
        };
        
        for (int i = joiningLetters.length; i-- != 0; ) {
            if (letter == joiningLetters[i]) {
                return true;
            }
        }
        return false;
    }
    
    // Reverse string
    private static final String reverseString(String text) {
        // This overwrites reverseBuffer; shapeArabic only calls it when the buffer has just been
        // cleared or its contents already copied out with toString.
        reverseBuffer.setLength(0);
        reverseBuffer.append(text);
        reverseBuffer.reverse();
        return reverseBuffer.toString();
    }
    
    // Shapes the letters and reorders the text for left-to-right display
    public static final String shapeArabic(String text) {
        if (text == null) return "";
        
        // Step 1: Shape letters
        char[] chars = text.toCharArray();
        char[] shaped = new char[chars.length];
        int i = text.length();
        
        // Visiting order does not matter, because every neighbour test reads the unshaped chars
        // array and never shaped.
        while (i-- != 0) {
            char currentChar = chars[i];
            
            // Values outside 1569–1610 are copied unchanged unless they are one of the seven
            // listed values, which all have SHAPE_TABLE rows.
            if (currentChar < 1569 || currentChar > 1610) {
                if (currentChar != 1662 && currentChar != 1670 && 
                    currentChar != 1688 && currentChar != 1705 && 
                    currentChar != 1711 && currentChar != 1740 && 
                    currentChar != 1728) {
                    shaped[i] = chars[i];
                    continue;
                }
            }
            
            // Find letter in shape table
            int shapeIndex = 0;
            // If no row matches, shapeIndex ends at SHAPE_TABLE.length and the character is copied
            // unshaped below, as happens for in-range values that have no row.
            while (shapeIndex < SHAPE_TABLE.length && 
                   SHAPE_TABLE[shapeIndex].letter != chars[i]) {
                shapeIndex++;
            }
            
            // Check if next letter joins
                        boolean nextJoins;
            
            // The last character has no follower, so it can only take its final or isolated form.
            if (i != text.length() - 1) {
                nextJoins = true;
                
                if (!isJoiningLetter(chars[i + 1])) {
                    char nextChar = chars[i + 1];
                    char[] nonJoiningChars = {
                        1575, 1571, 1573, 1570, 1583, 1584, 1585, 1586,
                        1608, 1572, 1577, 1609, 1688, 1728
                    };
                    
                    boolean isNonJoining = false;
                    int j = nonJoiningChars.length;
                    while (j-- != 0) {
                        if (nextChar == nonJoiningChars[j]) {
                            isNonJoining = true;
                            break;
                        }
                    }
                    // Despite the list's name, a match here sets nextJoins to true, so a letter
                    // before one of these still takes an initial or medial form.
                    nextJoins = isNonJoining;
                }
            } else {
                nextJoins = false;
            }
                        
                        // Check if previous letter joins
                        boolean prevJoins;
            
            if (i == 0) {
                prevJoins = false;
            } else {
                prevJoins = isJoiningLetter(chars[i - 1]);
            }
                        
            // Replace with appropriate shape
            if (shapeIndex < SHAPE_TABLE.length) {
                // Example: for three copies of one listed joining letter, the first gets
                // initialForm (nothing before, next joins), the middle one medialForm, and the
                // last finalForm (no follower).
                if (prevJoins && nextJoins) {
                    shaped[i] = SHAPE_TABLE[shapeIndex].medialForm;
                } else if (prevJoins && !nextJoins) {
                    shaped[i] = SHAPE_TABLE[shapeIndex].finalForm;
                } else if (!prevJoins && nextJoins) {
                    shaped[i] = SHAPE_TABLE[shapeIndex].initialForm;
                } else {
                    shaped[i] = SHAPE_TABLE[shapeIndex].isolatedForm;
                }
            } else {
                shaped[i] = chars[i];
            }
        }
        
        // Step 2: Combine shaped characters
        String shapedText = String.valueOf(shaped);
        
        // Step 3: Reverse bidirectional runs
        String reversed = reverseBidiRuns(shapedText);
        
        // Step 4: Replace ligatures
        String result = MainCanvas.replaceAll(reversed, "\u200C", " ");
        // Each replacement runs on the previous result, after reverseBidiRuns has put the
        // high-value runs back in logical order, so lam still precedes alef as it did in the
        // shaped text.
        result = MainCanvas.replaceAll(result, LAM_ALEF_INITIAL, LAM_ALEF_ISOLATED);
        result = MainCanvas.replaceAll(result, LAM_ALEF_MEDIAL, LAM_ALEF_FINAL);
        
        // Step 5: Process words
        int state = 0; // 0 = Arabic run, 1 = Latin letters or digits
        
        wordBuffer.setLength(0);
        outputBuffer.setLength(0);
        
        char[] resultChars = result.toCharArray();
        
        // Segments collect in wordBuffer, and each finished one is inserted at the front of
        // outputBuffer, so segment order ends up reversed. An Arabic segment also has its
        // space-separated words reversed, while a Latin or digit segment keeps its order.
        for (i = 0; i < resultChars.length; i++) {
            char c = resultChars[i];
            // The range 'A' to 'z' spans 65–122, so the six symbols between 'Z' and 'a' also count
            // as Latin here.
            boolean isEnglishOrDigit = (c >= 'A' & c <= 'z') | Character.isDigit(c);
            
            // Entering a Latin or digit segment flushes the open Arabic one: its words are written
            // last-first, each followed by a space, at the front of outputBuffer. For example, if
            // MainCanvas.split gives ["x", "y"], "y x " is inserted.
            if (isEnglishOrDigit && state != 1) {
                state = 1;
                // Append word buffer (reverse word order)
                String[] words = MainCanvas.split(wordBuffer.toString(), " ");
                reverseBuffer.ensureCapacity(wordBuffer.length());
                reverseBuffer.setLength(0);
                
                int wordIndex;
                for (wordIndex = words.length; wordIndex-- != 0; ) {
                    reverseBuffer.append(words[wordIndex]);
                    reverseBuffer.append(" ");
                }
                
                outputBuffer.insert(0, reverseBuffer);
                wordBuffer.setLength(0);
                wordBuffer.append(resultChars[i]);
                
            } else if (resultChars[i] >= 1569 && state != 0) {
                state = 0;
                outputBuffer.insert(0, wordBuffer);
                wordBuffer.setLength(0);
                wordBuffer.append(resultChars[i]);
            } else {
                wordBuffer.append(resultChars[i]);
            }
        }
        
        // Process final word
        if (state == 0) {
            String[] finalWords = MainCanvas.split(wordBuffer.toString(), " ");
            reverseBuffer.ensureCapacity(wordBuffer.length());
            reverseBuffer.setLength(0);
            
            int wordIndex;
            for (wordIndex = finalWords.length; wordIndex-- != 0; ) {
                reverseBuffer.append(finalWords[wordIndex]);
                reverseBuffer.append(" ");
            }
            
            outputBuffer.insert(0, reverseBuffer);
        } else {
            outputBuffer.insert(0, wordBuffer);
        }
        
        // Step 6: Move leading punctuation to the end of each word
        String finalResult = outputBuffer.toString();
        String[] punctuationParts = MainCanvas.split(finalResult, " ");
        reverseBuffer.ensureCapacity(finalResult.length());
        reverseBuffer.setLength(0);
        
        // Each space-separated token that begins with !, ., comma or ? has that one mark moved to
        // its end, and every token gets a trailing space. For example, tokens ["!x", "y"] build
        // "x! y ".
        for (int pi = 0; pi < punctuationParts.length; pi++) {
            if (punctuationParts[pi].startsWith("!")) {
                if (punctuationParts[pi].length() > 1) {
                    reverseBuffer.append(punctuationParts[pi].substring(1));
                }
                reverseBuffer.append("!");
            } else if (punctuationParts[pi].startsWith(".")) {
                if (punctuationParts[pi].length() > 1) {
                    reverseBuffer.append(punctuationParts[pi].substring(1));
                }
                reverseBuffer.append(".");
            } else if (punctuationParts[pi].startsWith(",")) {
                if (punctuationParts[pi].length() > 1) {
                    reverseBuffer.append(punctuationParts[pi].substring(1));
                }
                reverseBuffer.append(",");
            } else if (punctuationParts[pi].startsWith("?")) {
                if (punctuationParts[pi].length() > 1) {
                    reverseBuffer.append(punctuationParts[pi].substring(1));
                }
                reverseBuffer.append("?");
            } else {
                reverseBuffer.append(punctuationParts[pi]);
            }
            reverseBuffer.append(" ");
        }
        
        finalResult = reverseBuffer.toString();
        // The closing reverse flips the whole string character by character, so the trailing space
        // becomes a leading one: "x! y " turns into " y !x".
        finalResult = reverseString(finalResult);
        
        return finalResult;
    }
}
