/*
 * Holds one titled group of sensors for a list. Its first row is the Fixation and the rows after
 * it are the sensors in order. groupSensors reorders that list so that each type-20 sensor and the
 * IR keys sharing its index move to the end. It uses primarySensors, irSensors and sortedSensors
 * as scratch lists.
 */
package com.calvanix.bean;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.List;

public class Category {

    Fixation fixation;

    public Category(Fixation fixation) {
        this.fixation = fixation;
    }

    public List<AVIOCTRLDEFs.sSensorInfoType> sensors = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
    public List<AVIOCTRLDEFs.sSensorInfoType> irSensors = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
    public List<AVIOCTRLDEFs.sSensorInfoType> primarySensors = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
    public List<AVIOCTRLDEFs.sSensorInfoType> sortedSensors = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();
    public String title;
    public List<AVIOCTRLDEFs.sSensorInfoType> reserved = new ArrayList<AVIOCTRLDEFs.sSensorInfoType>();

    /**
     * Position 0 is the Fixation and position n is sensors[n - 1]. Valid positions run from 0 to
     * getItemCount() - 1, and anything else throws from List.get.
     */
    public Object getItem(int position) {
        if (position == 0) {
            return fixation;
        }
        return sensors.get(position - 1);
    }

    public int getItemCount() {
        return sensors.size() + 1;
    }


    public String getTitle() {
        return title;
    }

    public void addSensor(AVIOCTRLDEFs.sSensorInfoType sensorInfoType) {
        this.sensors.add(sensorInfoType);
    }

    /**
     * 对传感器进行分类
     */
    public void groupSensors() {
        // A type-20 sensor goes to primarySensors even if it is also an IR key. Sensors that are
        // neither stay where they are.
        for (AVIOCTRLDEFs.sSensorInfoType sensorInfoType : sensors) {
            if (sensorInfoType.getbSensorType() == 20) {
                primarySensors.add(sensorInfoType);
            } else if (sensorInfoType.isIRkey) {
                irSensors.add(sensorInfoType);
            }
        }
        // each type-20 sensor is followed by the IR keys sharing its index
        for (int i = 0; i < primarySensors.size(); i++) {
            sortedSensors.add(primarySensors.get(i));
            // An IR key whose index matches no type-20 sensor is not moved. One that matches two
            // type-20 sensors is added after each.
            for (int j = 0; j < irSensors.size(); j++) {
                if (irSensors.get(j).getbSensorIndex() == primarySensors.get(i).getbSensorIndex()) {
                    sortedSensors.add(irSensors.get(j));
                }
            }
        }

        // removeAll then addAll moves the grouped sensors to the tail while the rest keep their
        // order. For example, [K (IR, index 1), A, P (type 20, index 1)] becomes [A, P, K]. The
        // scratch lists are not cleared, so a second call appends to them again.
        if (sortedSensors.size() > 0) {

            sensors.removeAll(sortedSensors);
            sensors.addAll(sortedSensors);

        }

    }

}
