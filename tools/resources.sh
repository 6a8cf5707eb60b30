#!/usr/bin/env bash
# Puts the Android libraries (AARs unpacked by Maven into target/aar) on the class path and
# compiles the app's resources with theirs into R classes and target/resources.ap_ (read by
# Robolectric), with Debian's aapt.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar
for aar in $T/aar-files/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir" ] || unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
done
# Library classes go into the output folder, as they would into an APK: each build adds those not
# there (-n), so none stays missing once it is gone from target/classes.
for jar in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qn "$jar" -d $T/classes
done
# Some jars store their entries with no permissions, which only root could read.
chmod -R u+rwX $T/aar $T/classes
# Binary files the build needs are made here, not kept in git: the stand-in server's self-signed
# certificate (for every host in its hosts file), its sample media (kept as base64) and the font
# the dashboard loads from assets (a copy of one that the machine has).
if [ ! -f $T/standin.p12 ] || [ stubs/standin/server/hosts -nt $T/standin.p12 ]; then
  rm -f $T/standin.p12
  san=$(awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' stubs/standin/server/hosts)
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=${san%,}" -storetype PKCS12 -keystore $T/standin.p12 -storepass standin -keypass standin >/dev/null
fi
# The hosts file the tests use maps the app's hosts to a loopback address of this work tree's own,
# so that test runs of several work trees on one machine don't share port 443.
ip=127.0.$(( $(pwd | cksum | cut -d' ' -f1) % 250 + 1 )).1
sed "s/^127\.0\.0\.1 \(.*\.\)/$ip \1/" stubs/standin/server/hosts > $T/hosts
for b64 in stubs/standin/server/data/media/*.b64; do
  [ "${b64%.b64}" -nt "$b64" ] || base64 -d "$b64" > "${b64%.b64}"
done
mkdir -p $T/assets
cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf $T/assets/FortuneCity.ttf
args=() pkgs=()
for dir in $T/aar/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -A $T/assets -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
