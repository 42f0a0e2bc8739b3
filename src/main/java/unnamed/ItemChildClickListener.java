package unnamed;

import com.chad.library.adapter.base.listener.*;

public interface ItemChildClickListener extends OnItemChildClickListener {
}
