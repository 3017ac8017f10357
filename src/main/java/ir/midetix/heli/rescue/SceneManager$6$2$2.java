package ir.midetix.heli.rescue;

import android.widget.Toast;

class SceneManager$6$2$2 implements Runnable
{
	final SceneManager$6$2 parent;
	
	SceneManager$6$2$2(final SceneManager$6$2 parent)
	{
		this.parent = parent;
	}
	
	@Override
	public void run()
	{
		Toast.makeText(SceneManager.mContext, "خطایی در ارتباط با سرور رخ داد", 0).show();
	}
}
