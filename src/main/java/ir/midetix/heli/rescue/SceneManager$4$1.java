package ir.midetix.heli.rescue;

class SceneManager$4$1 implements Runnable
{
	final SceneManager$4 parent;
	
	SceneManager$4$1(final SceneManager$4 parent)
	{
		this.parent = parent;
	}
	
	public void run()
	{
		SceneManager.mContext.showDialog(GlobalData.genearte_negative_id());
	}
}
