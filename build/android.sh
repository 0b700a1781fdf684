#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs (classes onto target/classes),
# makes R and the resources package with Debian's aapt, writes Robolectric's test_config and
# makes the backend stand-in's self-signed certificate.
set -euo pipefail
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools $T/backend
res=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.constraint:android.support.compat:android.support.coreui:android.support.coordinatorlayout:android.support.fragment:android.support.graphics.drawable:cn.iwgang.countdownview:de.hdodenhof.circleimageview:uk.co.chrisjenx.calligraphy \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.solvavex.realcash
EOT
if [ ! -f $T/backend/trust.p12 ]; then
  san=$(awk '!/^#/ && NF>1 {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
    -ext "SAN=$san,ip:127.0.0.1" -keystore $T/backend/server.p12 -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias backend -keystore $T/backend/server.p12 -storepass changeit -file $T/backend/server.cer
  keytool -importcert -noprompt -alias backend -file $T/backend/server.cer -keystore $T/backend/trust.p12 \
    -storetype PKCS12 -storepass changeit
fi
