/*
 * Growable char array that collects appended chars and strings, doubling its capacity when full,
 * and returns them as a String.
 */
package com.jalnovel.tnui.protocol.utils;

/**
 *
 * Like a string buffer but with no synchronization overhead.
 * Just a way to append.
 *
 */

public final class SimpleStringBuffer
{

   private static final int DEFAULT_SIZE = 30;

   private char[] buf = null;

   /**
    * reflects where we are in the buffer
    */
   private int pos;

   public SimpleStringBuffer()
   {
      this(DEFAULT_SIZE);
   }

   public SimpleStringBuffer(int size)
   {
      buf = new char[size];
      pos = 0;
   }

   public void append(char data)
   {
      if (buf.length == pos)
      {
         grow();
      }

      buf[pos] = data;
      pos++;
   }

   public void append(String data)
   {
      char[] stuff = data.toCharArray();

      // Doubles until the whole string fits; for example, capacity 2 already full with 'a' and 'b'
      // and a 40-char string grows to 4, 8, 16, 32 and then 64.
      while ((buf.length - pos) < stuff.length)
      {
         grow();
      }

      System.arraycopy(stuff, 0, buf, pos, stuff.length);

      pos = pos + stuff.length;
   }

   private void grow()
   {
      char[] buf2 = new char[buf.length * 2];

      System.arraycopy(buf, 0, buf2, 0, pos);

      buf = buf2;
   }

   public int length()
   {
      return pos;
   }

   public static void main(String[] args)
   {
      SimpleStringBuffer buffer = new SimpleStringBuffer(2);
      buffer.append('a');
      buffer.append('b');
      buffer.append("asfkdjhaskdjaksjdhakjsdhkajsdhkasdkjashd");
      buffer.append("jape");
      String result = buffer.toString();
      System.err.println(result + "\n length= " + result.length());
   }

   @Override
   public String toString()
   {
      // Only the first pos chars are used, so spare capacity is left out.
      return new String(buf, 0, pos);
   }

   public void cleanUp()
   {
      // After this, any append or toString dereferences a null array and throws.
      buf = null;
   }
}
