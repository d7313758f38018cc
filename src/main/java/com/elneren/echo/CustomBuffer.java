/*
 * Holds frames in a first-in, first-out list, shared through a lazily created single instance.
 * Every access locks that instance, so a producer can add frames while a play thread polls them.
 * poll returns null instead of blocking when the list is empty.
 */
package com.elneren.echo;

import java.util.LinkedList;
import java.util.List;

public class CustomBuffer
{
  private List<CustomBufferData> queue = new LinkedList<>();
  private static CustomBuffer instance;

  public static CustomBuffer getInstance()
  {
    if (instance == null)
    {
      instance = new CustomBuffer();
    }

    return instance;
  }

  public boolean add(CustomBufferData data)
  {
    synchronized (this)
    {
      this.queue.add(data);
      return true;
    }
  }

  public CustomBufferData poll()
  {
    synchronized (this)
    {
      if (this.queue.isEmpty())
      {
        return null;
      }

      return this.queue.remove(0);
    }
  }

  /**
   * Same as add: both append to the tail and always return true.
   */
  public boolean offer(CustomBufferData data)
  {
    synchronized (this)
    {
      this.queue.add(data);
      return true;
    }
  }

  public void clear()
  {
    synchronized (this)
    {
      this.queue.clear();
    }
  }
}
