/*
 * One LiveData observer class whose type code chooses which HomeFragment handler gets each value,
 * giving nine branches from a single class.
 */
package in.ralvito.staffnote.ui.home;

import androidx.lifecycle.Observer;

import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.domain.model.Session;

import event.Resource;

public final class HomeLiveDataObserver implements Observer {
  public final int type;
  public final HomeFragment fragment;

  public HomeLiveDataObserver(HomeFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    // Codes 0 to 2 carry a Resource, 3 and 4 an Integer badge count, 5 a Session, and 6 and 7 a
    // Boolean. The cast must match what the observed LiveData emits, or a ClassCastException is
    // thrown.
    switch (type) {
      case 0:
        HomeFragment.forwardCompanyList(fragment, (Resource) obj);
        return;
      case 1:
        HomeFragment.forwardSelectedCompany(fragment, (Resource) obj);
        return;
      case 2:
        HomeFragment.forwardSubtitle(fragment, (Resource) obj);
        return;
      case 3:
        HomeFragment.forwardInboxBadge(fragment, (Integer) obj);
        return;
      case 4:
        HomeFragment.forwardChatBadge(fragment, (Integer) obj);
        return;
      case 5:
        HomeFragment.forwardSession(fragment, (Session) obj);
        return;
      case 6:
        HomeFragment.forwardOfflineState(fragment, (Boolean) obj);
        return;
      case 7:
        HomeFragment.forwardBannerRefresh(fragment, (Boolean) obj);
        return;
      default:
        // Example: type 8, or any other value outside 0 to 7, lands here and the object is cast to
        // CompanyDto.
        HomeFragment.forwardDefaultCompany(fragment, (CompanyDto) obj);
        return;
    }
  }
}
