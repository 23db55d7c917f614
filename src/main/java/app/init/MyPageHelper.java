/*
 * Refreshes the stored my-page lists. start hands sync to BaseHelper's runAsync and chains onSync.
 * sync updates every symbol in every group from the SymbolRepository and saves the list. It then
 * moves any column layout saved under the "MY_PAGE" key onto the first group and drops that key.
 */
package app.init;

import app.config.AppCache;
import app.config.SymbolRepository;

import base.BaseHelper;

import com.mirovel.android.core.configuration.model.OwnedSymbolGroups;
import com.mirovel.android.core.configuration.model.SymbolGroup;
import com.mirovel.android.core.configuration.model.ScreenConfig;

import core.MirovelCore;

import java.util.Map;

public class MyPageHelper extends BaseHelper{

    private AppCache portalContrat;
    private SymbolRepository symbolContract;

    protected MyPageHelper(
            AppCache portalContrat,
            SymbolRepository symbolContract) {
        this.portalContrat = portalContrat;
        this.symbolContract = symbolContract;
    }

    public static MyPageHelper create() {
        return PageComponent.builder()
                .coreModule(MirovelCore.getCoreModule())
                .build()
                .create();
    }


    /**
     * Returns a fixed 1 so the chain has a value to pass on; onSync ignores it.
     */
    private Integer sync() {
        syncMyPage();
        return 1;
    }

    private static void onSync(Integer data){

    }

    public void start() {
        runAsync(() -> sync())
                .then(result -> onSync(result));
    }
    private void syncMyPage()
    {
        OwnedSymbolGroups myPageListFromPortal =  portalContrat.loadMyPageList();
        for (int i = 0; i< myPageListFromPortal.getGroupCount();i++) {
            SymbolGroup myPageGroupFromPortal = myPageListFromPortal.getGroup(i);
            for(int j=0; j < myPageGroupFromPortal .getSymbolCount();j++){
                // Each symbol is looked up in the repository by its code, then updateForVertx runs
                // on the updated symbol.
                myPageGroupFromPortal.getSymbol(j).updateFromSymbol(symbolContract.getSymbolByName(myPageGroupFromPortal.getSymbol(j).getCode()));
                myPageGroupFromPortal.getSymbol(j).updateForVertx();
            }
        }
        portalContrat.refreshMyPageList();

        // The columns saved under "MY_PAGE" are copied into the config stored under the first
        // group's name, which this expects to exist, and that group's other columns are kept.
        ScreenConfig myPageColumnTemp = portalContrat.getSelectedColumnMap().get("MY_PAGE");
        if(myPageColumnTemp !=null && !ScreenConfig.isEmpty(myPageColumnTemp))
        {
            SymbolGroup group = portalContrat.loadMyPageList().getFirstGroup();
            if(group!=null)
            {
                ScreenConfig groupColumnConfig = portalContrat.getSelectedColumnMap().get(group.getName());
                for (Map.Entry<Integer, String> entry : myPageColumnTemp.getSelectedColumns().entrySet()){
                    groupColumnConfig.putColumn(entry.getKey(),entry.getValue());
                }
            }
        }
        // Removed whether or not a copy happened, so later syncs skip the copy unless the key is
        // stored again.
        portalContrat.getSelectedColumnMap().remove("MY_PAGE");
        portalContrat.resetSelectedColumnMap();

    }
}
