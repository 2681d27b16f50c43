/*
 * TypeToken subclass that carries the CarCondition type for TypeTokenParser; it keeps a reference
 * to the task that created it.
 */
package minerix.com.ebat.net.http.request;

import com.google.gson.reflect.TypeToken;

import minerix.com.ebat.bean.json.carcondition.CarCondition;

class CarConditionType extends TypeToken<CarCondition> {
    final CarConditionTask owner;

    CarConditionType(CarConditionTask owner) {
        this.owner = owner;
    }
}
