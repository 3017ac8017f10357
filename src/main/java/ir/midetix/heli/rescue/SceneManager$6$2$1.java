package ir.midetix.heli.rescue;

class SceneManager$6$2$1 implements Runnable
{
	final SceneManager$6$2 parent;
	
	SceneManager$6$2$1(final SceneManager$6$2 parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		SceneManager.mContext.showDialog(75);
	}
}
