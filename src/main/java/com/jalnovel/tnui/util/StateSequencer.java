/*
 * Runs queued steps in order across repeated run calls and keeps one iterator, so each call
 * resumes where the last one stopped. A call stops after a blocking step's null marker, or after a
 * step whose exec returned false; that step is not retried. Steps can only be added before the
 * first run.
 */
package com.jalnovel.tnui.util;

import java.util.Iterator;
import java.util.Vector;

public class StateSequencer
{
private Vector sequence = new Vector();

private Iterator theSequence;

public void addNonBlockingExecutable(StateExecutable executable)
  {
  if (theSequence != null)
    throw new IllegalStateException("Once execution has started, executable can no longer be added.");
  sequence.add(executable);
  }

public void addBlockingExecutable(StateExecutable executable)
  {
  if (this.theSequence != null)
    throw new IllegalStateException("Once execution has started, executable can no longer be added.");
  sequence.add(executable);
  // a null entry marks the point where run() stops until it is called again
  sequence.add(null);
  }

public void run(Object context)
  {
  if(theSequence == null)
    theSequence = sequence.iterator();

  while(theSequence.hasNext())
    {
    StateExecutable executable = (StateExecutable) theSequence.next();

    if(executable == null)
      return;

    if (!executable.exec(context))
      return;
    }
  }
}
