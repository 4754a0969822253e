package unnamed;

class HandlerMessageTask implements Runnable
{
	final MessageOwner owner;
	final String what;
	final int arg;
	
	HandlerMessageTask(MessageOwner pOwner, String pWhat, int pArg)
	{
		owner = pOwner;
		what = pWhat;
		arg = pArg;
	}

	@Override
    public void run()
	{
		// Sends what as a string, with -1 in the int slot.
		owner.sendMessage(owner.host.mHandler, what, -1, arg);
    }
}
