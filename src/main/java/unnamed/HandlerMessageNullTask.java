package unnamed;

class HandlerMessageNullTask implements Runnable
{
	final MessageOwner owner;
	final int what;
	final int arg;
	
	HandlerMessageNullTask(MessageOwner pOwner, int pWhat, int pArg)
	{
		owner = pOwner;
		what = pWhat;
		arg = pArg;
	}

	@Override
    public void run()
	{
		// Null-string variant: the int what fills the code slot.
		owner.sendMessage(owner.host.mHandler, null, what, arg);
    }
}
