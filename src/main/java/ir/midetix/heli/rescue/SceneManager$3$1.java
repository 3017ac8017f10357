package ir.midetix.heli.rescue;

class SceneManager$3$1 implements Runnable
{
	final SceneManager$3 parent;
	
	SceneManager$3$1(final SceneManager$3 parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		SceneManager.mContext.showDialog(GlobalData.genearte_id());
	}
}
