// Stands in for Glide's LifecycleRequestManagerRetriever internals (R8 merged): its
// RequestManagerFactory and its SupportRequestManagerTreeNode (retriever, child FragmentManager).
package factory;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

public class ManagerFactory implements RequestManagerTreeNode {
    public ManagerFactory(Object retriever, FragmentManager childFragmentManager) {
    }

    @Override
    public Set<RequestManager> getDescendants() {
        return Collections.emptySet();
    }
}
