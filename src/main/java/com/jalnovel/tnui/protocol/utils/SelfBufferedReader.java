package com.jalnovel.tnui.protocol.utils;

import java.io.BufferedReader;
import java.io.IOException;

/**
 *
 * This little class emulates a BufferedReader.
 * A mark can be set (mark(readlimit);) and the reader can then go back to that mark.
 *
 */
public final class SelfBufferedReader
{
   private BufferedReader reader;

   private final int BUFFERSIZE = 2048;

   // The current buffer being worked with.
   // This is created here and refilled in read()
   private char[] buf = new char[BUFFERSIZE];

   // Were we read from
   private int readIndex = 0;

   // Is there a mark set?
   // This enforces mark functionality
   private boolean markSet = false;

   // Where was the mark set? Should always contain a valid value
   // mark(readlimit) sets this. Must be set in order to use reset()
   private int markIndex = 0;

   // From a mark, what is the limit before mark is set to false?
   // Readlimit is passed in via the method mark(readlimit)
   private int markLimit = 0;

   // Not used.
   private boolean initialized = false;

   // Valid characters in buf, carried-over ones included; -1 at end of stream
   private int charactersRead = 0;

   public SelfBufferedReader(BufferedReader newReader)
   {
      this.reader = newReader;

   }

   /**
    * newMark is the number of characters that may be read after the mark before it expires. When
    * the buffer is refilled the characters read since the mark are carried over, so it must not
    * exceed BUFFERSIZE.
    */
   public void mark(int newMark)
   {
      markSet = true;
      if (readIndex < 0)
      {
         markIndex = 0;
      }
      else
      {
         markIndex = readIndex;
      }
      markLimit = newMark;

   }

   /**
    * A mark can be reset to only once, because reset clears markSet. Calling reset without a live
    * mark throws.
    */
   public void reset() throws IOException
   {
      if (markSet)
      {
         readIndex = markIndex;
         markSet = false;
      }
      else
      {
         System.err.println("SelfBuffered Reader: Exception when reset() called, mark is set to false.");
         throw new IOException("Unsupported mark operation");
      }
   }

   /**
    * The index is advanced before reading, so the first call after a refill returns buf[0]. End of
    * stream is signalled as the char 65535.
    */
   public char read() throws IOException
   {
      readIndex = readIndex + 1;

      // We have gone to the buffer and need to refill it
      if (readIndex >= charactersRead || readIndex > BUFFERSIZE - 1)
      {
         if (!markSet)
         {
            fillBuffer();
            if (charactersRead == -1)
            {
               return (char) 65535;
            }
            else
            {
               return buf[readIndex];
            }
         }
         else
         // mark is set
         {
            char[] tmpBuf = new char[BUFFERSIZE];
            // Copy over what has been used to a temp buf
            int carried = Math.min(readIndex, BUFFERSIZE) - markIndex;
            System.arraycopy(buf, markIndex, tmpBuf, 0, carried);
            // Fill in the remainder
            charactersRead = reader.read(tmpBuf, carried, BUFFERSIZE - carried);
            if (charactersRead == -1)
            {
               return (char) 65535;
            }
            else
            // Replace buf
            {
               charactersRead = charactersRead + carried;
               buf = new char[BUFFERSIZE];
               // Set buf to what we pulled from the buffered reader
               System.arraycopy(tmpBuf, 0, buf, 0, BUFFERSIZE);
               // Set the readIndex to the end of the carried-over characters.
               readIndex = carried;
               // The marked spot is now the beginning of the buffer.
               markIndex = 0;
            }
         }
      }
      // Do this if and only if mark is set
      if (markSet && readIndex - markIndex > markLimit)
      {
         markSet = false;
      }

      return buf[readIndex];
   }

   private void fillBuffer() throws IOException
   {
      charactersRead = reader.read(buf, 0, BUFFERSIZE);
      readIndex = 0;
   }

   @Override
   public String toString()
   {
      SimpleStringBuffer debug = new SimpleStringBuffer(BUFFERSIZE + 100);
      debug.append("CharactersRead:" + charactersRead + "\n\r");
      debug.append("ReadIndex: " + readIndex + "\n\r");
      debug.append("MarkSet  : " + markSet + "\n\r");
      debug.append("MarkIndex: " + markIndex + "\n\r");
      debug.append("MarkLimit: " + markLimit + "\n\r");
      return debug.toString();

   }

   private String getCharacterArray(char[] cbuf)
   {
      SimpleStringBuffer arrayToString = new SimpleStringBuffer(cbuf.length);
      for (int i = 0; i < cbuf.length; i++)
      {
         arrayToString.append(cbuf[i]);
      }

      return arrayToString.toString();

   }

}
