/*
 * Holds one JarVersion and one SharedLibraryVersion per instance, set and read through plain
 * accessors, and prints both through toString with text that decodeString produces. Each accessor
 * also rewrites the static flowCounter and flowState, which every instance shares. Each update
 * adds an odd constant to the other counter, so flowState stays even and flowCounter stays odd.
 * The branches they pick all store or return the same field.
 */
package com.pelvinex.cbp.external.version;

import com.lorrivel.util.TeaDecipher;

public class VisaSDKVersion {
   // Opaque counters that only pick between equivalent branches.
   private static int flowState = 0;
   private static int flowCounter = 1;
   private static char cipherKey0 = '\u1fcd';
   private static char cipherKey3 = '\ucdab';
   private static char cipherKey1 = '\u131b';
   private static char cipherKey2 = '\ud886';
   private JarVersion jarVersion;
   private SharedLibraryVersion sharedLibraryVersion;

   public void setJarVersion(JarVersion jarVersion) {
      int oddBranch = 1;
      flowCounter = (flowState + 95) % 128;
      // Both arms assign the same field, so the parameter is stored whatever the counter holds.
      switch(flowCounter % 2 == 0 ? 0 : 1) {
      case 0:
         this.jarVersion = jarVersion;
         break;
      default:
         this.jarVersion = jarVersion;
         break;
      }
      flowCounter = (flowState + 17) % 128;
      switch(flowCounter % 2 != 0 ? 0 : oddBranch) {
      default:
         return;
      }
   }

   public void setSharedLibraryVersion(SharedLibraryVersion sharedLibraryVersion) {
      flowCounter = (flowState + 11) % 128;
      switch(flowCounter % 2 == 0 ? 0 : 1) {
      case 0:
         this.sharedLibraryVersion = sharedLibraryVersion;
         break;
      default:
         this.sharedLibraryVersion = sharedLibraryVersion;
         break;
      }
      flowCounter = (flowState + 29) % 128;
      // flowState stays even, so flowCounter is odd here and case 7 is taken; with flowState 0 it
      // is 29.
      switch(flowCounter % 2 == 0 ? 17 : 7) {
      case 7:
         break;
      default:
         try {
            ((VisaSDKVersion) null).superHashCode();
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   public SharedLibraryVersion getSharedLibraryVersion() {
      flowCounter = (flowState + 67) % 128;
      if (flowCounter % 2 == 0) {
      }

      SharedLibraryVersion sharedLibraryVersion = this.sharedLibraryVersion;
      flowCounter = (flowState + 65) % 128;
      switch(flowCounter % 2 == 0 ? 0 : 1) {
      case 0:
      default:
         return sharedLibraryVersion;
      }
   }

   /**
    * Returns the stored jarVersion, which is null until setJarVersion runs; both branches read the
    * same field.
    */
   public JarVersion getJarVersion() {
      flowCounter = (flowState + 1) % 128;
      JarVersion currentJarVersion;
      switch(flowCounter % 2 == 0 ? 0 : 1) {
      case 0:
         currentJarVersion = this.jarVersion;
         break;
      default:
         currentJarVersion = this.jarVersion;
         break;
      }
      flowCounter = (flowState + 97) % 128;
      if (flowCounter % 2 == 0) {
      }

      return currentJarVersion;
   }

   @Override
   public String toString() {
      // Both versions must be set first, since toString is called on each. The text is a decoded
      // prefix, the jar version, a decoded separator, the shared library version and a closing
      // brace.
      String text = (decodeString("").intern() + this.jarVersion.toString() + decodeString("").intern() + this.sharedLibraryVersion.toString() + '}').toString();
      flowState = (flowCounter + 45) % 128;
      if (flowState % 2 != 0) {
      }

      return text;
   }

   // Deciphers an obfuscated string two chars at a time; the first decoded char holds the length.
   private static String decodeString(String encoded) {
      Object chars;
      switch(encoded != null ? 71 : 66) {
      case 71:
         flowCounter = (flowState + 115) % 128;
         switch(flowCounter % 2 == 0 ? 0 : 1) {
         case 0:
            chars = encoded.toCharArray();
            break;
         default:
            chars = encoded.toCharArray();
         }
         break;
      default:
         chars = encoded;
      }

      // The input must have an even number of chars, because each pass also reads source[index +
      // 1].
      char[] source = (char[])chars;
      char[] decoded = new char[source.length];
      char[] pair = new char[2];

      int index = 0;
      while (index < source.length) {
         pair[0] = source[index];
         pair[1] = source[index + 1];
         // Each pair is deciphered in place with the four key chars, then copied to the same
         // positions of decoded.
         TeaDecipher.decrypt(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
         decoded[index] = pair[0];
         decoded[index + 1] = pair[1];
         index += 2;
         flowState = (flowCounter + 59) % 128;
         if (flowState % 2 != 0) {
         }
      }

      // The first decoded char counts the chars that follow, so the result is built from positions
      // 1 to length.
      char length = decoded[0];
      return new String(decoded, 1, length);
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
