package ir.midetix.heli.rescue;

class SceneManager$6$1 implements Runnable
{
	final SceneManager$6 parent;
	
	SceneManager$6$1(final SceneManager$6 parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		SceneManager.mContext.showDialog(85);
	}
}
