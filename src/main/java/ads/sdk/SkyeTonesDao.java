/*
 * Declares SkyeTones table operations: list all rows, batch insert and batch delete.
 */
package ads.sdk;

import com.colorful.bean.SkyeTones;

import java.util.List;

public interface SkyeTonesDao {

    List<SkyeTones> getAllSkyeTones();

    List<Long> insertTones(List<SkyeTones> skyetones);

    int deleteTones(List<SkyeTones> skyetones);
}
