package ir.midetix.heli.rescue;

class SceneManager$7$1 implements Runnable
{
	final SceneManager$7 parent;
	
	SceneManager$7$1(final SceneManager$7 parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		SceneManager.mContext.showDialog(95);
	}
}
